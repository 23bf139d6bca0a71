/*
 * Sends signed requests to the MWP gateway at WebUrl.getBaseMwp() + "/h5/{api}/{version}" over
 * OkHttp and passes the parsed results to caller callbacks. There are two paths. requestResult
 * does its own retries and answers its single callback through the main-thread Handler, with
 * either the gateway data object or a status -1 error object. The request overloads and
 * requestMwpBase go through requestMwpBaseInternal and handleMwpResponse, which call callbacks
 * only on SUCCESS and post through HandlerManager. Both paths sign the headers the same way and
 * retry up to MAX_RETRIES after a sign error or token renewal, rewriting the stored tokens in
 * SharedPreferences first. Both treat FAIL_BIZ_SESSION_INVALID as a logout.
 */
package com.talnobex.krypton.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.HandlerManager;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.jiami.EncryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * mwp请求类
 *
 */
public class OkRequest {

    /**
     * Main-looper handler, so requestResult callbacks and error objects reach the caller on the UI
     * thread; the other path posts through HandlerManager instead.
     */
    private Handler mHandler;
    /** Retries after a sign error or token renewal, on both request paths: at most three requests go out. */
    private static final int MAX_RETRIES = 2;
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OkRequest instance;

    private OkRequest() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static OkRequest getInstance() {
        if (instance == null) {
            synchronized (OkRequest.class) {
                if (instance == null) {
                    instance = new OkRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 请求 mwp,data设置默认值
     *
     * @param context
     * @param api     接口名
     * @param data    参数
     */
    public void requestResult(Context context, String api, String apiVersion, JSONObject data, boolean isGet, HttpInterface.onMwpSuccess callBackMwpSuccess) {
        // A null data is replaced by an empty object so data.toJSONString() below cannot fail;
        // attempt starts at 0 and counts retries.
        requestResult(context, api, apiVersion, data == null ? new JSONObject() : data, isGet, callBackMwpSuccess, 0);
    }

    /**
     * Builds the signed call for api/apiVersion, sends it as a GET with a data query parameter or
     * as a form POST, and turns the answer into one onMwpSuccess call. Header tokens are always
     * passed as empty strings here; a retry differs only by the tokens it just stored and the
     * raised attempt.
     */
    private void requestResult(Context context, String api, String apiVersion, JSONObject data, boolean isGet, HttpInterface.onMwpSuccess callBackMwpSuccess, int attempt) {
        try {
            String url = WebUrl.getBaseMwp() + "/h5/" + api + "/" + apiVersion;
            JSONObject objectParams = new JSONObject();
            // The payload travels as one string field named data, and this object is also what the
            // sign is computed over.
            objectParams.put("data", data.toJSONString());
            Map<String, String> headers = HttpUtil.mapHeadersMwp(context, api, "", "");
            String signString = HttpUtil.getSignMwp(context, apiVersion, objectParams, headers, api, "");
            String sign = EncryptUtils.encrypt("MD5", signString);
            // mw-sign is put into the map only after getSignMwp has been given it, so the map it
            // signed did not yet hold mw-sign.
            headers.put("mw-sign", sign);
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    resultError(callBackMwpSuccess, "请求失败，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response on every branch, including the early
                    // returns and the retry.
                    try (response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            resultError(callBackMwpSuccess, "请求失败，请稍后重试");
                            return;
                        }
                        JSONObject responseObject = JSONObject.parseObject(response.body().string());
                        if (responseObject == null) {
                            // A body that parses to null becomes an exception so the catch below
                            // reports it like any other failure.
                            throw new IOException("Empty MWP response");
                        }
                        String ret = responseObject.getString("ret");
                        if ("FAIL_SYS_TOKEN_NEED_RENEW".equals(ret) || "FAIL_SYS_SIGN_ERROR".equals(ret)) {
                            // Worked count: attempts 0 and 1 retry and attempt 2 gives up, so
                            // three sign errors in a row end in the error object.
                            if (attempt >= MAX_RETRIES) {
                                resultError(callBackMwpSuccess, "请求失败，请稍后重试");
                                return;
                            }
                            boolean renewToken = "FAIL_SYS_TOKEN_NEED_RENEW".equals(ret);
                            // Renewal stores the token pair sent in the response; a sign error
                            // stores empty strings, clearing both before the retry.
                            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN", renewToken ? JsonUtils.getJsonString(responseObject, "token") : "");
                            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN_ENC", renewToken ? JsonUtils.getJsonString(responseObject, "encToken") : "");
                            requestResult(context, api, apiVersion, data, isGet, callBackMwpSuccess, attempt + 1);
                            return;
                        }
                        if ("FAIL_BIZ_SESSION_INVALID".equals(ret)) {
                            // Runs only the report and logout side of handleMwpResponse, since all
                            // its callbacks are null; control then falls through and, as ret is
                            // not SUCCESS, the caller still gets the error object.
                            handleMwpResponse(context, url, responseObject, signString, headers, api, apiVersion, data, null, null, null, null, isGet ? Method.GET : Method.POST, attempt);
                        }
                        JSONObject mwpData = responseObject.getJSONObject("data");
                        // Success needs all three: ret SUCCESS, a data object, and a numeric
                        // status in it; a status sent as the string "0" is not a Number and counts
                        // as failure.
                        if ("SUCCESS".equals(ret) && mwpData != null && mwpData.get("status") instanceof Number) {
                            mHandler.post(() -> callBackMwpSuccess.onMwpSuccess(mwpData));
                        } else {
                            resultError(callBackMwpSuccess, "请求失败，请稍后重试");
                        }
                    } catch (Exception e) {
                        resultError(callBackMwpSuccess, "请求失败，请稍后重试");
                    }
                }
            };
            if (isGet) {
                HttpUrl parsedUrl = HttpUrl.parse(url);
                if (parsedUrl == null) {
                    throw new IllegalArgumentException("Invalid MWP URL");
                }
                // GET carries the data JSON as a single encoded query parameter; an unparsable URL
                // throws into the outer catch.
                HttpUtil.HttpRequestGet(parsedUrl.newBuilder().addQueryParameter("data", data.toJSONString()).build().toString(), HttpUtil.mapToHeaders(headers), callback);
            } else {
                // POST sends objectParams as a form body whose only field is data.
                HttpUtil.HttpRequest(url, jsonObjectToFormBody(objectParams), HttpUtil.mapToHeaders(headers), callback);
            }
        } catch (Exception e) {
            resultError(callBackMwpSuccess, "请求失败，请稍后重试");
        }
    }

    /**
     * Failures go through the same onMwpSuccess callback as success, so callers tell them apart by
     * status -1 and success false in the object.
     */
    private void resultError(HttpInterface.onMwpSuccess callBackMwpSuccess, String errorMsg) {
        JSONObject responseObject = new JSONObject();
        responseObject.put("status", -1);
        responseObject.put("success", false);
        responseObject.put("message", errorMsg);
        mHandler.post(() -> callBackMwpSuccess.onMwpSuccess(responseObject));
    }

    /**
     * 请求 mwp
     *
     * @param context
     * @param api     接口名
     * @param data    参数
     */
    public void request(Context context, String api, JSONObject data) {
        // Version 1.0, no explicit tokens, POST and no callback: the answer is only logged,
        // reported, retried or acted on for session loss and timeout.
        requestMwpBase(context, api, "1.0", data, "", "", null, null, null, null);
    }

    /**
     * 请求 mwp,含返回 data 成功回调，失败已经处理
     *
     * @param context
     * @param api           接口名
     * @param data          参数
     * @param callBackMwpSuccess 数据成功回调,只用关注data内容
     */
    public void request(Context context, String api, JSONObject data, HttpInterface.onMwpSuccess callBackMwpSuccess) {
        // Only a SUCCESS answer reaches this callback, as the whole outer data object; failures
        // end in logging, a toast or a logout inside handleMwpResponse.
        requestMwpBase(context, api, "1.0", data, "", "", null, callBackMwpSuccess, null, null);
    }

    /**
     * 请求 mwp,含返回 data 成功回调，失败已经处理
     *
     * @param context
     * @param api         接口名
     * @param data        参数
     * @param callBackResult 数据成功回调,只用关注data内容
     */
    public void request(Context context, String api, JSONObject data, HttpInterface.onResult callBackResult) {
        // onResult receives status, the inner data field read as an object, and message from a
        // SUCCESS answer.
        requestMwpBase(context, api, "1.0", data, "", "", callBackResult, null, null, null);
    }

    /**
     * 请求 mwp,含返回 data 成功回调，失败已经处理
     *
     * @param context
     * @param api              接口名
     * @param data             参数
     * @param callBackResultArray 数据成功回调,只用关注data内容
     */
    public void request(Context context, String api, JSONObject data, HttpInterface.onResultArray callBackResultArray) {
        // onResultArray receives status, message and the inner data field read as an array.
        requestMwpBase(context, api, "1.0", data, "", "", null, null, null, callBackResultArray);
    }

    /**
     * 请求 mwp,含返回 data 成功回调，失败已经处理
     *
     * @param context
     * @param api         接口名
     * @param data        参数
     * @param callBackKjsSuccess 数据成功回调,只用关注data内容
     */
    public void request(Context context, String api, JSONObject data, HttpInterface.onKjsSuccess callBackKjsSuccess) {
        // onKjsSuccess fires only when the inner status is 0; any other status shows message as a
        // toast instead.
        requestMwpBase(context, api, "1.0", data, "", "", null, null, callBackKjsSuccess, null);
    }

    /**
     * 请求 mwp
     *
     * @param context
     * @param api                接口名
     * @param apiVersion         接口版本号
     * @param data               参数
     * @param token              token
     * @param encToken           token 加密
     * @param callBackResult        结果回调,只用关注状态
     * @param callBackMwpSuccess    数据成功回调,只用关注data内容
     * @param callBackKjsSuccess    数据成功回调,只用关注data内容
     * @param callBackResultArray   结果数据回调,只用关注状态/data内容
     */
    public void requestMwpBase(Context context, String api, String apiVersion, JSONObject data, String token, String encToken, HttpInterface.onResult callBackResult, HttpInterface.onMwpSuccess callBackMwpSuccess, HttpInterface.onKjsSuccess callBackKjsSuccess, HttpInterface.onResultArray callBackResultArray) {
        // Always POST, starting at attempt 0.
        requestMwpBaseInternal(context, api, apiVersion, data, token, encToken, callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, Method.POST, 0);
    }

    public void requestMwpBase(Context context, String api, String apiVersion, JSONObject data, String token, String encToken, HttpInterface.onResult callBackResult, HttpInterface.onMwpSuccess callBackMwpSuccess, HttpInterface.onKjsSuccess callBackKjsSuccess, HttpInterface.onResultArray callBackResultArray, boolean isGet) {
        // isGet picks query-string encoding instead of the form body.
        requestMwpBaseInternal(context, api, apiVersion, data, token, encToken, callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, isGet ? Method.GET : Method.POST, 0);
    }

    /**
     * Builds, signs and sends one call, handing every argument on to handleMwpResponse so a retry
     * can be reissued with the same callbacks and the next attempt number. A blank api returns at
     * once without any callback. Network failures, non-200 codes and exceptions while building are
     * only logged or printed, so no callback runs for them.
     */
    private void requestMwpBaseInternal(Context context, String api, String apiVersion, JSONObject data, String token, String encToken, HttpInterface.onResult callBackResult, HttpInterface.onMwpSuccess callBackMwpSuccess, HttpInterface.onKjsSuccess callBackKjsSuccess, HttpInterface.onResultArray callBackResultArray, Method isGet, int attempt) {
        if (StringUtil.isNull(api)) {
            return;
        }
        String url = WebUrl.getBaseMwp() + "/h5/" + api + "/" + apiVersion;
        JSONObject objectParams = data == null ? new JSONObject() : data;
        JSONObject objectResult = new JSONObject();
        // objectParams keeps the bare payload so handleMwpResponse can resend it, while
        // objectResult wraps it as the data field that is signed and sent.
        objectResult.put("data", objectParams.toString());
        try {
            Logs.mwp("请求url:" + url + "\n请求参数:" + objectResult);
            // token and encToken come from the caller or from a renewal retry; sign-error retries
            // pass empty strings.
            Map<String, String> headers = HttpUtil.mapHeadersMwp(context, api, token, encToken);
            String signString = HttpUtil.getSignMwp(context, apiVersion, objectResult, headers, api, token);
            String sign = EncryptUtils.encrypt("MD5", signString);
            headers.put("mw-sign", sign);
            Headers headersString = HttpUtil.mapToHeaders(headers);
            if (isGet == Method.POST) {
                RequestBody requestBody = jsonObjectToFormBody(objectResult);
                HttpUtil.HttpRequest(url, requestBody, headersString, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logs.mwp("请求异常" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only HTTP 200 goes on; any other code ends here without a callback or a
                        // log.
                        if (response.code() == 200) {
                            String resultString;
                            try {
                                resultString = response.body().string();
                            } catch (IOException e) {
                                // An unreadable body becomes an empty string and is still passed
                                // on for parsing and handling.
                                resultString = "";
                                Logs.error(e);
                            }
                            JSONObject resultObject = JsonUtils.parseJsonObject(resultString);
                            handleMwpResponse(context, url, resultObject, signString, headers, api, apiVersion, objectParams, callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, isGet, attempt);

                        }
                    }
                });
            } else {
                HttpUrl parsedUrl = HttpUrl.parse(url);
                // HttpUrl.parse returns null for a malformed URL, so that case throws here and
                // ends in the outer catch.
                HttpUrl.Builder builder = parsedUrl.newBuilder();
                // objectResult holds only the data key, so the query string is data=<json>,
                // encoded by the builder.
                for (String key : objectResult.keySet()) {
                    builder.addQueryParameter(key, String.valueOf(objectResult.get(key)));
                }
                String fullUrl = builder.build().toString();
                HttpUtil.HttpRequestGet(fullUrl, headersString, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logs.mwp("请求异常" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            String resultString;
                            try {
                                resultString = response.body().string();
                            } catch (IOException e) {
                                resultString = "";
                                Logs.error(e);
                            }
                            JSONObject resultObject = JsonUtils.parseJsonObject(resultString);
                            // fullUrl, query included, is the url logged on session loss or
                            // timeout.
                            handleMwpResponse(context, fullUrl, resultObject, signString, headers, api, apiVersion, objectParams, callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, isGet, attempt);

                        }
                    }

                });
            }
        } catch (Exception e) {
            // An exception while building or signing is only printed; the caller gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Acts on the gateway's ret: sign and token errors retry, session loss logs out, a timeout
     * shows a toast, and SUCCESS fans out to each non-null callback. Any other ret is only
     * reported. All UI work is posted through HandlerManager.
     */
    private void handleMwpResponse(Context context, String url, JSONObject resultObject, String signString, Map<String, String> headers, String api, String apiVersion, JSONObject objectParams, HttpInterface.onResult callBackResult, HttpInterface.onMwpSuccess callBackMwpSuccess, HttpInterface.onKjsSuccess callBackKjsSuccess, HttpInterface.onResultArray callBackResultArray, Method isGet, int attempt) {
        String ret = JsonUtils.getJsonString(resultObject, "ret");
        Logs.mwp("请求结果:" + resultObject);
        if (!ret.equals("SUCCESS")) {
            // Every non-SUCCESS ret, including ones about to be retried, is reported to SdkUtils
            // with the sign string, params, headers and raw response.
            SdkUtils.getInstance().openInstallPointWwpError(ret, signString, objectParams.toString(), headers.toString(), resultObject.toJSONString());
        }
        // As in requestResult, a sign or renew answer past MAX_RETRIES is not retried and, like any
        // other failed ret, reaches no callback.
        if (ret.equals("FAIL_SYS_SIGN_ERROR") && attempt < MAX_RETRIES) {
            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN", "");
            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN_ENC", "");
            // Retries with tokens cleared.
            requestMwpBaseInternal(context, api, apiVersion, objectParams, "", "", callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, isGet, attempt + 1);
        } else if (ret.equals("FAIL_SYS_TOKEN_NEED_RENEW") && attempt < MAX_RETRIES) {
            String token = JsonUtils.getJsonString(resultObject, "token");
            String encToken = JsonUtils.getJsonString(resultObject, "encToken");
            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN", token);
            SharedPreferencesUtil.setPrefString(context, "SP_MW_H5_TOKEN_ENC", encToken);
            // Retries with the renewed tokens passed explicitly and also stored.
            requestMwpBaseInternal(context, api, apiVersion, objectParams, token, encToken, callBackResult, callBackMwpSuccess, callBackKjsSuccess, callBackResultArray, isGet, attempt + 1);
        } else if (ret.equals("FAIL_BIZ_SESSION_INVALID")) {
            // 会话失效：退出登录并跳转
            Logs.tag("mwp-401:" + url);

            HandlerManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Posts the logout event first, then clears the stored login state and opens
                    // the next screen.
                    EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                    if (context != null) {
                        LxStorageUtils.logout(context);
                        KjsUtils.get().goNextActivity(context, 0, "");
                    } else {
                        // With no Activity context the application context is used, and starting
                        // an activity from it needs FLAG_ACTIVITY_NEW_TASK; the branch above
                        // passes flag 0.
                        Context appContext = LxApplication.getInstance().getApplicationContext();
                        LxStorageUtils.logout(appContext);
                        KjsUtils.get().goNextActivity(appContext, Intent.FLAG_ACTIVITY_NEW_TASK, "");
                    }
                }
            });
        } else if (ret.equals("FAIL_SYS_TESLA_INVOKE_TIMEOUT")) {
            Logs.tag("mwp-FAIL_SYS_TESLA_INVOKE_TIMEOUT" + url);
            HandlerManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastShort("请求超时,请重试");
                }
            });
        } else if (ret.equals("SUCCESS")) {
            // data, status and message are read before posting and captured by the Runnable.
            JSONObject objectData = JsonUtils.getJsonObject(resultObject, "data");
            int status = JsonUtils.getJsonInteger(objectData, "status");
            String message = JsonUtils.getJsonString(objectData, "message");
            // More than one callback may be non-null; each one present runs, in this order, inside
            // one posted Runnable.
            HandlerManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callBackMwpSuccess != null) {
                        callBackMwpSuccess.onMwpSuccess(objectData);
                    }
                    if (callBackResult != null) {
                        // callBackResult and callBackResultArray read the same inner data key, one
                        // as an object and one as an array; an answer like
                        // {"status":0,"data":[...]} suits the array callback.
                        JSONObject data = JsonUtils.getJsonObject(objectData, "data");
                        callBackResult.onResult(status, data, message);
                    }
                    if (callBackResultArray != null) {
                        JSONArray data = JsonUtils.getJsonArray(objectData, "data");
                        callBackResultArray.onResultArray(status, data, message);
                    }
                    if (callBackKjsSuccess != null) {
                        // Reads status again from the same object; only 0 counts as success for
                        // this callback.
                        int status = JsonUtils.getJsonInteger(objectData, "status");
                        if (status == 0) {
                            JSONObject data = JsonUtils.getJsonObject(objectData, "data");
                            callBackKjsSuccess.onKjsSuccess(data);
                        } else {
                            ToastUtils.toastShort(message);
                        }
                    }
                }
            });
        }

    }

    /**
     * 将JSONObject转换为POST请求所需的RequestBody
     */
    public static RequestBody jsonObjectToFormBody(JSONObject jsonObject) {
        // Each value is sent as String.valueOf(value), so nested objects go as their JSON text and
        // a null value as the text null.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : jsonObject.keySet()) {
            builder.add(key, String.valueOf(jsonObject.get(key)));
        }
        return builder.build();
    }

    //取消请求
    public void cancelRequest() {
        // Delegates to HttpUtil.cancelRequest, the same call OkRequestPhp.cancelRequest makes.
        HttpUtil.cancelRequest();
    }

    //服务性异常处理
    private void goToast(int code, String url) {
        // Maps a code to feedback: -1 and 200 do nothing, 404 and 500 log and show a toast, and
        // any other code is also reported to SdkUtils.
        if (code == -1) {//网络异常
        } else if (code == HttpURLConnection.HTTP_OK) {//成功
        } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {//无此接口
            Logs.tag("错误码=" + code + "异常接口 =" + url);
            ToastUtils.toastShort("网络找不到了,请检查您的网络连接!");
        } else if (code == 500) {
            Logs.tag("错误码=" + code + "异常接口 =" + url);
            ToastUtils.toastShort("网络开小差了,请检查您的网络连接!");
        } else {
            Logs.tag("错误码=" + code + "异常接口 =" + url);
            SdkUtils.getInstance().openInstallPointErrorCode(code, url);
            ToastUtils.toastShort("请求出现异常,请联系客服处理");
        }
    }

    /**
     * Selects query or form encoding; the parameter that carries it is named isGet on both paths.
     */
    private enum Method {
        POST,
        GET
    }
}
