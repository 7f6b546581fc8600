/*
 * Retrofit interface whose three calls each POST to the relative path "api", sending a "request"
 * value plus a "token" header.
 */
package com.lorvanix.retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * Sends the request string as a single form-encoded field, with no file.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ResponseBody> sendlogindata(@Field("request") String requestBody, @Header("token") String token);
    /**
     * The request body and one file go together as parts of a multipart body.
     */
    @Multipart
    @POST("api")
    Call<ResponseBody> wallPost(@Part("request") RequestBody requestBody, @Header("token") String token , @Part MultipartBody.Part file);
    /**
     * Same request shape as wallPost.
     */
    @Multipart
    @POST("api")
    Call<ResponseBody> wasssllPost(@Part("request") RequestBody requestBody, @Header("token") String token , @Part MultipartBody.Part file);
}
