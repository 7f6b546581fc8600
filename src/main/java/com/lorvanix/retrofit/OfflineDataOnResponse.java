package com.lorvanix.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface OfflineDataOnResponse {

    /**
     * Besides the response, success also receives the requestData and metohdName strings.
     */
    void onSucces(Response<ResponseBody> response,String requestData, String metohdName);
    void onError(String response);
}
