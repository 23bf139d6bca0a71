/*
 * Sends JSON POST requests to a given URL after stamping the parameter object with a timestamp, a
 * nonce and a sign made with the stored login token. On HTTP 200 the parsed body goes to
 * callBackOk. The optional callBackFailure runs on network failure, on any other code and on
 * exceptions. Access goes through a lazily created singleton.
 */
package com.talnobex.krypton.network;

import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.jiami.EncryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkRequestPhp {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile OkRequestPhp instance;

    public static OkRequestPhp getInstance() {
        if (instance == null) {
            synchronized (OkRequestPhp.class) {
                if (instance == null) {
                    instance = new OkRequestPhp();
                }
            }
        }
        return instance;
    }

    private OkRequestPhp() {
    }

    public void requestPhp(Context context, String url, JSONObject objectParams, InterfaceLxResultBack callBackOk) {
        // Without a failure callback, failures are only logged.
        requestPhp(context, url, objectParams, callBackOk, null);
    }

    public void requestPhp(Context context, String url, JSONObject objectParams, InterfaceLxResultBack callBackOk, Runnable callBackFailure) {
        try {
            Logs.flag("请求url \n" + url);
            Logs.flag("请求参数 \n" + objectParams);
            // objectParams is changed in place, so the caller's object gains timestamp, nonce and
            // sign.
            if (objectParams == null) {
                objectParams = new JSONObject();
            }
            // A sign left from an earlier send of the same object is removed, so it is not in the
            // object handed to getSign.
            if (objectParams.containsKey("sign")) {
                objectParams.remove("sign");
            }
            String token = LxStorageUtils.getToken(context);
            // timestamp and nonce are set before getSign, so both are in the object it is given.
            objectParams.put("timestamp", new Date().getTime());
            objectParams.put("nonce", getNonce(context, url));
            objectParams.put("sign", LxUtils.getSign(context, objectParams, token));
            if (HttpUtil.isShow(url)) {
                Logs.flag("网址:" + url + "\n参数:" + objectParams.toString());
            }

            // The body is the whole signed object as JSON; the headers are built from the token
            // and the url.
            HttpUtil.HttpRequest(url, RequestBody.create(HttpUtil.MEDIA_TYPE_JSON, objectParams.toJSONString()), HttpUtil.getHeadersPhp(context, token, url), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.flag("请求异常" + e.toString());
                    if (callBackFailure != null) {
                        callBackFailure.run();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (response) {
                        // Only HTTP 200 reaches callBackOk; any other code runs callBackFailure.
                        if (response.code() == 200) {
                            String resultString = response.body().string();
                            JSONObject resultObject = JsonUtils.parseJsonObject(resultString);
                            Logs.flag("请求结果" + resultObject);
                            if (callBackOk != null) {
                                callBackOk.onSuccess(resultObject);
                            }
                        } else {
                            if (callBackFailure != null) {
                                callBackFailure.run();
                            }
                        }
                    } catch (Exception e) {
                        // An exception while reading or parsing, or thrown by
                        // callBackOk.onSuccess, also lands here, so callBackFailure can run after
                        // callBackOk was called.
                        if (callBackFailure != null) {
                            callBackFailure.run();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBackFailure != null) {
                callBackFailure.run();
            }
        }
    }

    public void cancelRequest() {
        HttpUtil.cancelRequest();
    }

    /**
     * Maps a code to feedback: -1 and 200 do nothing, 404 and 500 log and show a toast, and any
     * other code is also reported to SdkUtils.
     */
    private void goToast(int code, String url) {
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

    public String getNonce(Context context, String urls) {
        // Joins the device id, 6 random characters, the current millis, the account id and the
        // url, then hashes the result with MD5; two calls to the same url in one millisecond still
        // differ in the random part.
        String nonces = LxUtils.getAndroidId(context) + LxUtils.getRandomString(6) + new Date().getTime() + LxStorageUtils.getUserAccountId(context) + urls;
        return EncryptUtils.encrypt("MD5", nonces);
    }

}
