/*
 * Success gets the raw Retrofit response; failure gets only a string.
 */
package com.lorvanix.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface OnResponse {

    void onSucces(Response<ResponseBody> response);
    void onError(String response);
}
