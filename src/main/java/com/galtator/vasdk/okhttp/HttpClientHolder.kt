package com.galtator.vasdk.okhttp

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object HttpClientHolder {

    private val clientLazy = lazy {
        OkHttpClient.Builder()
            .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .build()
    }

    internal fun getClient(): OkHttpClient = clientLazy.value

}
