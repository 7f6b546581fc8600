// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (not served by any registry).
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Entry point: builds download and multipart upload requests that run over OkHttp. */
public class AndroidNetworking {

    private static OkHttpClient sHttpClient;

    private AndroidNetworking() {
    }

    /** Sets up the shared client; requests made before this get the same client on first use. */
    public static void initialize(Context context) {
        getClient();
    }

    /** The client of every request that is not given its own. */
    private static synchronized OkHttpClient getClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sHttpClient;
    }

    /** A GET of url whose body is written to dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(getClient(), url, dirPath, fileName);
    }

    /** A multipart/form-data POST to url. */
    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(getClient(), url);
    }
}
