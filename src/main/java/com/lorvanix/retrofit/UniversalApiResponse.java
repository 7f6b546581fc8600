package com.lorvanix.retrofit;

import android.app.Activity;
import android.content.Context;

import com.lorvanix.constants.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a request JSON to the backend's api path with the token header and answers on the main
 * thread: onSucces for a 2xx reply, onError with a message otherwise.
 */
public class UniversalApiResponse {

    public UniversalApiResponse() {
    }

    /** Posts the request as the form field "request". */
    public void apicall(Activity activity, final OnResponse onResponse, String request) {
        ServiceGenerator.getServiceWithHeader()
                .sendlogindata(request, SessionManager.key_salt)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            onResponse.onSucces(response);
                        } else {
                            onResponse.onError(errorMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onResponse.onError(failureMessage(t));
                    }
                });
    }

    /**
     * Posts the request as a multipart "request" part, with the file as part "image" when it
     * is a file. On success, id and methodName are handed back with the response.
     */
    public void updatestatus(Context context, final OfflineDataOnResponse onResponse, String request, File file, final String id, final String methodName) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), request);
        MultipartBody.Part image = null;
        if (file != null && file.isFile()) {
            image = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        ServiceGenerator.getServiceWithHeader()
                .wallPost(requestBody, SessionManager.key_salt, image)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            onResponse.onSucces(response, id, methodName);
                        } else {
                            onResponse.onError(errorMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onResponse.onError(failureMessage(t));
                    }
                });
    }

    private static String errorMessage(Response<ResponseBody> response) {
        return "HTTP " + response.code() + " " + response.message();
    }

    private static String failureMessage(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
