// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest (not served by any registry).
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. It runs on OkHttp's threads (Call.enqueue); every listener is called on the
 * main thread.
 */
public class ANRequest {

    private final OkHttpClient client;
    private final Request request;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener downloadProgressListener;

    private ANRequest(OkHttpClient client, Request request, String dirPath, String fileName) {
        this.client = client;
        this.request = request;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /** Fetches the url and writes its body to dirPath/fileName, creating the directories. */
    public void startDownload(final DownloadListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        deliverError(listener, new ANError(response.code(), body.string()));
                        return;
                    }
                    writeBody(body);
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    deliverError(listener, new ANError(e));
                }
            }
        });
    }

    private void writeBody(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        final long totalBytes = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                final long bytesDownloaded = written;
                final DownloadProgressListener progressListener = downloadProgressListener;
                if (progressListener != null) {
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgress(bytesDownloaded, totalBytes);
                        }
                    });
                }
            }
        }
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void deliverError(final DownloadListener listener, final ANError error) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /** Sends the request and hands its answer over parsed as a JSON object. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (response.code() >= 400) {
                        deliverError(listener, new ANError(response.code(), text));
                        return;
                    }
                    final JSONObject json = new JSONObject(text);
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverError(listener, new ANError(e));
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener,
            final ANError error) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /** Builds a GET whose body is saved to a file. */
    public static class DownloadBuilder {
        private OkHttpClient client;
        private final Request.Builder request = new Request.Builder();
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(OkHttpClient client, String url, String dirPath, String fileName) {
            this.client = client;
            this.request.url(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Sets the OkHttp tag of the call. */
        public DownloadBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        /**
         * Ignores the priority, unlike Fast Android Networking, where it orders the request in the
         * library's queue; here the call goes straight to OkHttp's enqueue.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        /** Runs this request over client instead of the shared one. */
        public DownloadBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, request.build(), dirPath, fileName);
        }
    }

    /** Builds a multipart/form-data POST. */
    public static class MultiPartBuilder {
        private final OkHttpClient client;
        private final Request.Builder request = new Request.Builder();
        private final MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        public MultiPartBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.request.url(url);
        }

        public MultiPartBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        /** Adds a text part named key. */
        public MultiPartBuilder addMultipartParameter(String key, String value) {
            form.addFormDataPart(key, value);
            return this;
        }

        /** Sets the OkHttp tag of the call. */
        public MultiPartBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        /**
         * The priority is ignored here too, unlike the library, where it orders the request in its
         * queue.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, request.post(form.build()).build(), null, null);
        }
    }
}
