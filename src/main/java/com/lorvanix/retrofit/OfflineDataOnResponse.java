package com.lorvanix.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface OfflineDataOnResponse {

    /**
     * Besides the response, success also receives the id and methodName strings.
     */
    void onSucces(Response<ResponseBody> response,String id, String methodName);
    void onError(String response);
}
