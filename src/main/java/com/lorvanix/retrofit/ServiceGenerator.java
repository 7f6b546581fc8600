/*
 * Lazily builds one shared ApiService and hands that same instance to every later call.
 */
package com.lorvanix.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.lorvanix.constants.SessionManager;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the ApiService for the backend at SessionManager.LiveUrl. Calls answer on the main
 * thread. ApiService returns raw ResponseBody, so no converter is added.
 */
public class ServiceGenerator {

    private static ApiService service;

    /**
     * Synchronized on the class, so two first callers on different threads cannot both build a
     * client; once service exists, a later change to LiveUrl is not picked up.
     */
    public static synchronized ApiService getServiceWithHeader() {
        if (service == null) {
            // Connect, read and write each wait up to 60 seconds before the call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SessionManager.LiveUrl + "/")
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback gets a new Handler that posts it to the main looper's
                            // queue, so it runs after the main-thread work already queued.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            service = retrofit.create(ApiService.class);
        }
        return service;
    }
}
