package com.galtator.vasdk.okhttp

import android.webkit.CookieManager
import com.galtator.vasdk.cookie.CookieHelper
import com.galtator.vasdk.webhttp.WebResourceRequestDelegate
import com.galtator.vasdk.webhttp.WebResponse
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpRequestDelegate : WebResourceRequestDelegate {

    override fun execute(url: String, method: String, bytes: ByteArray?, requestHeaders: Map<String, String>): WebResponse? {
        try {
            val headersBuilder = Headers.Builder()
            CookieManager.getInstance().getCookie(url)?.let { cookie ->
                if (cookie.isNotEmpty()) {
                    headersBuilder.add("cookie", cookie)
                }
            }
            requestHeaders.forEach {
                headersBuilder.add(it.key, it.value)
            }

            var requestBody: RequestBody? = null
            if (null != bytes) {
                requestBody = RequestBody.create(null, bytes)
            }
            val request = Request.Builder()
                .url(HttpUrl.get(url))
                .method(method, requestBody)
                .headers(headersBuilder.build())
                .build()
            HttpClientHolder.getClient().newCall(request).execute().use { response ->
            response.headers("set-cookie")?.let { cookieList ->
                if (cookieList.isEmpty()) {
                    return@let
                }
                val cookieManager = CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                }
                cookieList.forEach { cookie ->
                    cookieManager.setCookie(
                        url,
                        cookie ?: ""
                    )
                }
                CookieHelper.flushCookies()
            }
            return WebResponse(
                url = url,
                code = response.code(),
                body = response.peekBody(Long.MAX_VALUE).string(),
                header = response.headers().toMultimap(),
                contentType = requestBody?.contentType()?.toString()
            )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
