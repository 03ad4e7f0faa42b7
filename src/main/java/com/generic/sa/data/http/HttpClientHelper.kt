/*
 * One OkHttp client, built on first use and shared by every download, with 10 s to connect and 30
 * s per read.
 */
package com.generic.sa.data.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object HttpClientHelper {
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun getClient(): OkHttpClient = okHttpClient
}
