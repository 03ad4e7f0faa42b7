/*
 * Retrofit turns each suspend function into an HTTP call that returns the raw body, and the caller
 * parses it. Each form or multipart pair differs only in its path, api.php or 277/api.php, which
 * is resolved against the base URL the Retrofit instance was built with. api always travels in the
 * query string.
 */
package com.generic.sa.data.http

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/** The app server's calls: api names the call, data carries its fields (Http277.createPostData). */
interface ApiService {
    @FormUrlEncoded
    @POST("api.php")
    suspend fun doPost(@Query("api") api: String, @Field("data") data: String): ResponseBody

    @FormUrlEncoded
    @POST("277/api.php")
    suspend fun do277Post(@Query("api") api: String, @Field("data") data: String): ResponseBody

    @GET
    suspend fun getMarketData(@Url url: String): ResponseBody

    /**
     * Unlike doPost, the token goes as its own part, next to data and the files.
     */
    @Multipart
    @POST("api.php")
    suspend fun doPullPost(
        @Query("api") api: String,
        @Part("data") data: RequestBody,
        @Part("token") token: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): ResponseBody

    @Multipart
    @POST("277/api.php")
    suspend fun do277PullPost(
        @Query("api") api: String,
        @Part("data") data: RequestBody,
        @Part("token") token: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): ResponseBody

    @POST("test.php")
    suspend fun doTestPost(): ResponseBody
}
