/*
 * Sends requests to a separate gateway. The URL is the configured base with trailing slashes
 * stripped, then /napi, then the path, which is forced to start with a slash. A stored token
 * becomes a Bearer Authorization header. POST sends data as a JSON body, and GET turns its
 * non-null entries into query parameters. Setup errors, HTTP errors, empty or unparsable bodies
 * and network failures all reach result.complete as a JSONObject built by failure(). A 401 also
 * logs the user out and navigates away.
 */
package com.talnobex.krypton.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.HandlerManager;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 新网关请求工具类。
 * 接口前缀固定为 /napi。
 */
public final class GatewayRequest {
    public interface Result {
        void complete(JSONObject result);
    }

    /**
     * Defaults to POST with a JSON body.
     */
    public static void request(Context context, String path, JSONObject data, Result result) {
        request(context, path, data, result, false);
    }

    public static void request(Context context, String path, JSONObject data, Result result, boolean isGet) {
        try {
            String baseUrl = WebUrl.getBaseGateway();
            // A missing base throws, and the outer catch turns that into a failure result instead
            // of an exception for the caller.
            if (baseUrl == null || baseUrl.trim().isEmpty()) {
                throw new IllegalStateException("新网关域名未配置");
            }
            // Example: base "gw//" and path "user/info" give "gw/napi/user/info".
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.replaceAll("/+$", "");
            }
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            String url = baseUrl + "/napi" + path;
            // A null data is replaced so that GET can iterate it and POST can serialize it as {}.
            if (data == null) {
                data = new JSONObject();
            }
            // 使用 Authorization: Bearer token 鉴权
            Headers.Builder headers = new Headers.Builder();
            String token = LxStorageUtils.getToken(context);
            if (token != null && !token.isEmpty()) {
                headers.add("Authorization", "Bearer " + token);
            }
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result.complete(failure(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    JSONObject backData;
                    // try-with-resources closes the response on every path, including parse
                    // errors.
                    try (Response closeable = response) {
                        // 401 表示登录态失效：清理本地登录态并跳转
                        if (response.code() == 401) {
                            // Logout, the logout event and navigation are posted through
                            // HandlerManager. A null context falls back to the application
                            // context, and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
                            // start an activity.
                            HandlerManager.getInstance().post(() -> {
                                Context targetContext = context != null ? context : LxApplication.getInstance().getApplicationContext();
                                LxStorageUtils.logout(targetContext);
                                EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                                int flags = targetContext instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
                                KjsUtils.get().goNextActivity(targetContext, flags, "");
                            });
                        }
                        // A 401 also falls through to this check, so result still receives a
                        // failure with the message "HTTP 401".
                        if (!response.isSuccessful()) {
                            backData = failure("HTTP " + response.code());
                        } else {
                            ResponseBody body = response.body();
                            if (body == null) {
                                backData = failure("响应为空");
                            } else {
                                // A body that parses to null is reported as an empty response.
                                // Unparsable text throws and becomes a failure carrying the
                                // parser's message.
                                backData = JSON.parseObject(body.string());
                                if (backData == null) {
                                    backData = failure("响应为空");
                                }
                            }
                        }
                    } catch (Exception e) {
                        backData = failure(e.getMessage());
                    }
                    result.complete(backData);
                }
            };
            if (isGet) {
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                // Null values are skipped. Other values become strings through String.valueOf, so
                // nested objects are sent as their text form.
                for (String key : data.keySet()) {
                    Object value = data.get(key);
                    if (value != null) {
                        urlBuilder.addQueryParameter(key, String.valueOf(value));
                    }
                }
                HttpUtil.HttpRequestGet(urlBuilder.build().toString(), headers.build(), callback);
            } else {
                // Content-Type is added only for POST; GET sends just the optional Authorization
                // header.
                headers.add("Content-Type", "application/json");
                HttpUtil.HttpRequest(url, RequestBody.create(HttpUtil.MEDIA_TYPE_JSON, data.toJSONString()), headers.build(), callback);
            }
        } catch (Exception e) {
            // Catches setup errors such as a missing base or a malformed URL rejected by
            // HttpUrl.get.
            result.complete(failure(e.getMessage()));
        }
    }

    /**
     * 返回调用方统一可判断的失败响应。
     *
     * @param message 失败原因
     * @return 新网关失败响应
     */
    private static JSONObject failure(String message) {
        // The empty data object lets callers read data without a null check.
        JSONObject failure = new JSONObject();
        failure.put("success", false);
        failure.put("status", -1);
        failure.put("message", message == null ? "新网关请求失败" : message);
        failure.put("data", new JSONObject());
        return failure;
    }
}
