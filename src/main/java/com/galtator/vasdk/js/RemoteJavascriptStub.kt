package com.galtator.vasdk.js

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.galtator.vasdk.VALog
import com.galtator.vasdk.VASDKAdvancedConfig
import com.galtator.vasdk.cookie.CookieHelper
import com.galtator.vasdk.webhttp.WebRequest
import org.json.JSONObject
import java.net.URLDecoder
import java.net.URLEncoder

internal class RemoteJavascriptStub(private var callback: Callback?) {

    internal interface Callback {
        val advancedConfig: VASDKAdvancedConfig?
        fun onCaptchaEventFromJavascript(event: String, data: JSONObject?)
        fun onResultFromJavascript(data: JSONObject)
        fun onEventFromJavascript(event: String, data: JSONObject?)
    }

    private fun invokeCallback(callbackInvoke: (Callback) -> Unit) {
        try {
            callback?.let { callback ->
                callbackInvoke.invoke(callback)
            }
        } catch (e: Exception) {
            VALog.w(e)
        }
    }

    private fun decodeJson(input: String?): JSONObject? {
        try {
            if (!input.isNullOrEmpty()) {
                return JSONObject(URLDecoder.decode(input))
            }
        } catch (e: Exception) {
            VALog.w(e)
        }
        return null
    }

    @JavascriptInterface
    @Suppress("unused")
    fun clearPrivateCookie(key: String, value: String) {
        try {
            CookieHelper.setCookie(key, value)
        } catch (e: Exception) {
            VALog.d("清除Cookie调用失败")
        }
    }

    @JavascriptInterface
    @Suppress("unused")
    fun getSDKInfo(): String? {
        try {
            return JSONObject().apply {
                put("version_code", 116)
            }.toString().let {
                URLEncoder.encode(it)
            }
        } catch (e: Exception) {
            VALog.w(e)
        }
        return null
    }

    @JavascriptInterface
    @Suppress("unused")
    fun nativeHttpRequest(data: String?): String? {
        try {
            if (!data.isNullOrEmpty()) {
                val webRequest = JSON.parseObject(URLDecoder.decode(data), WebRequest::class.java)
                val headers = mutableMapOf<String, String>()
                webRequest.headers?.forEach { entry ->
                    val value = entry.value
                    when (value) {
                        is String -> {
                            headers[entry.key] = value
                        }

                        is Collection<*> -> {
                            value.firstOrNull()?.let {
                                if (it is String) {
                                    headers[entry.key] = it
                                }
                            }
                        }
                    }
                }
                val response = callback?.advancedConfig?.webRequestDelegate?.execute(
                    webRequest.url,
                    webRequest.method,
                    webRequest.bodyText?.toByteArray(),
                    headers
                )
                return JSON.toJSONString(response).let { URLEncoder.encode(it) }
            }
        } catch (e: Exception) {
            VALog.w(e)
        }
        return null
    }

    @JavascriptInterface
    @Suppress("unused")
    fun println(message: String) {
        VALog.d(message)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun notifyCallbackEvent(type: String?) {
        notifyCallbackEvent(type, null)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun notifyCallbackEvent(type: String?, message: String?) {
        if (!type.isNullOrEmpty()) {
            invokeCallback { callback ->
                callback.onEventFromJavascript(type, decodeJson(message))
            }
        }
    }

    @JavascriptInterface
    @Suppress("unused")
    fun notifyCallbackResult(message: String?) {
        invokeCallback { callback ->
            decodeJson(message)?.let {
                callback.onResultFromJavascript(it)
            }
        }
    }

    @JavascriptInterface
    @Suppress("unused")
    fun notifyCaptchaEvent(message: String?) {
        if (!message.isNullOrEmpty()) {
            invokeCallback { callback ->
                callback.onCaptchaEventFromJavascript(message, null)
            }
        }
    }
}
