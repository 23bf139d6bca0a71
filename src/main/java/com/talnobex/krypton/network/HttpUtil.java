package com.talnobex.krypton.network;

import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Plain OkHttp helpers for the requests that do not go through OkGo: the MWP gateway (OkRequest),
 * the PHP JSON/upload calls (OkRequestPhp, CommonRequest), the IM upload and the new gateway.
 * One client, with cookies kept per host by PersistentCookieJar.
 */
public class HttpUtil {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MIME = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_FORM_DATA = MediaType.parse("multipart/form-data");

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(new PersistentCookieJar(LxApplication.getInstance()))
                    .build();
        }
        return client;
    }

    /** POST body to url; the answer goes to callback on OkHttp's thread. */
    public static void HttpRequest(String url, RequestBody body, Headers headers, Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        getClient().newCall(request).enqueue(callback);
    }

    public static void HttpRequestGet(String url, Headers headers, Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers).get().build();
        getClient().newCall(request).enqueue(callback);
    }

    /** Cancels every queued and running call of the client. */
    public static void cancelRequest() {
        getClient().dispatcher().cancelAll();
    }

    /**
     * Message.what for a handler-style request: request code 1 gives 2146, 2 gives 2147, 5 gives
     * 2150 and so on (the handlers switch on these values).
     */
    public static int getWhat(int code) {
        return 2145 + code;
    }

    /** Whether the answer of url is logged: the emoticon list and the IM session list are long and frequent. */
    public static boolean isShow(String url) {
        return !url.equals(WebUrl.EMOTION_LIST) && !url.equals(WebUrl.RECENT_MESSAGE_ORDER);
    }

    /** The real device id (x-id) is sent only to account calls (login, register); others get 999. */
    public static boolean isGetAndroidId(String url) {
        return url.contains("login") || url.contains("register");
    }

    /** Headers of the PHP API, the same set LxRequest sends through OkGo. */
    public static Headers getHeadersPhp(Context context, String token, String url) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (StringUtil.isNotNull(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("x-os", "android");
        headers.put("x-ver", LxUtils.getCurrentVersionName(context));
        headers.put("x-id", isGetAndroidId(url) ? LxUtils.getAndroidId(context) : "999");
        headers.put("x-sys-name", "Android");
        headers.put("x-sys-version", LxUtils.getPhoneInfo(context, "android_version"));
        headers.put("x-sys-device", LxUtils.getPhoneInfo(context, "android_model"));
        headers.put("x-k3", SdkUtils.getInstance().getOpenInstallChannelCode(context));
        headers.put("x-k4", SdkUtils.getInstance().getAppOaidBase64(context));
        headers.put("x-k5", LxStorageUtils.getUserAccountId(context));
        headers.put("x-k6", SdkUtils.getInstance().getOpenInstallChannelBdVid(context));
        headers.put("x-k7", "android");
        headers.put("x-k8", SdkUtils.getInstance().getOpenInstallDataKw(context));
        headers.put("x-k9", "android");
        headers.put("User-Agent", LxUtils.getUserAgent(context));
        if (LxUtils.isTestEnvironment()) {
            headers.put("x-upstream", SharedPreferencesUtil.getPrefString(context, LxKeys.SP_TEST_ADD_HEADER_, ""));
        }
        return mapToHeaders(headers);
    }

    /** Headers of the IM service, the same set LxRequest.requestIm sends. */
    public static Headers getHeadersIm(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("APP-KEY", "YOUR_IM_APP_KEY");
        headers.put("TOKEN", LxStorageUtils.getUserInfo(context, "imToken"));
        headers.put("SIGN-VERSION", Constants.SIGN_VERSION_IM);
        String imToken = LxStorageUtils.getImToken(context);
        if (StringUtil.isNotNull(imToken)) {
            headers.put("Authorization", "Bearer " + imToken);
        }
        return mapToHeaders(headers);
    }

    /**
     * MWP gateway headers (the caller adds mw-sign afterwards). Empty token/encToken mean the ones
     * the gateway handed out last (stored under SP_MW_H5_TOKEN / SP_MW_H5_TOKEN_ENC).
     */
    public static Map<String, String> mapHeadersMwp(Context context, String api, String token, String encToken) {
        if (StringUtil.isNull(token)) {
            token = SharedPreferencesUtil.getPrefString(context, LxKeys.SP_MW_H5_TOKEN, "");
        }
        if (StringUtil.isNull(encToken)) {
            encToken = SharedPreferencesUtil.getPrefString(context, LxKeys.SP_MW_H5_TOKEN_ENC, "");
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("mw-appkey", WebUrl.getMwpAppKey());
        headers.put("mw-api", api);
        headers.put("mw-t", String.valueOf(System.currentTimeMillis()));
        headers.put("mw-token", token);
        headers.put("mw-enc-token", encToken);
        String loginToken = LxStorageUtils.getToken(context);
        if (StringUtil.isNotNull(loginToken)) {
            headers.put("Authorization", "Bearer " + loginToken);
        }
        headers.put("x-os", "android");
        headers.put("x-ver", LxUtils.getCurrentVersionName(context));
        headers.put("x-id", LxUtils.getAndroidId(context));
        headers.put("User-Agent", LxUtils.getUserAgent(context));
        return headers;
    }

    /**
     * The string the MWP signature (its MD5) is computed over:
     * token&amp;t&amp;appKey&amp;api&amp;version&amp;data, with the values of the headers just built.
     */
    public static String getSignMwp(Context context, String apiVersion, JSONObject objectParams, Map<String, String> headers, String api, String token) {
        if (StringUtil.isNull(token)) {
            token = headers.get("mw-token");
        }
        return token + "&" + headers.get("mw-t") + "&" + headers.get("mw-appkey") + "&" + api + "&" + apiVersion + "&" + objectParams.getString("data");
    }

    public static Headers mapToHeaders(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addUnsafeNonAscii(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }
}
