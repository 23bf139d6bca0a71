/*
 * Sends the app's signed form-POST API calls, its IM API calls and JSON report calls through OkGo,
 * and routes each reply to callbacks, a Handler, logout handling or an error toast. The
 * nine-argument request overload does the real work, and the shorter overloads and the thin
 * wrappers all call into it. It adds a timestamp, a nonce and a sign to the caller's params
 * object, builds device headers, and on a 200 reply parses the body once and gives it to every
 * listener that was passed in. Other methods launch Alipay and WeChat payments, send
 * customer-service chat to an H5 page and show the real-name popup. The only state kept in the
 * class is the lazily created shared instance; login and IM tokens are read from storage on each
 * call.
 */
package com.talnobex.krypton.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.bean.PayResult;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponUrlUtils;
import com.talnobex.krypton.dialog.PopRealName;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ProgressPopHelper;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.jiami.EncryptUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LxRequest {
    /**
     * Shared instance that getInstance creates on first use; the wrappers below reach the request
     * methods through it.
     */
    private static LxRequest mInstance;

    public LxRequest() {
    }

    public static LxRequest getInstance() {
        if (mInstance == null) {
            mInstance = new LxRequest();
        }
        return mInstance;
    }


    /**
     * 网络请求 返回 完整内容
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params, final InterfaceLxResultBack callBack) {
        // Uses code 100 and no loading dialog; the callback gets the whole parsed body unchanged.
        request(context, url, params, null, 100, false, callBack, null);
    }

    /**
     * 网络请求 返回 成功、data与message
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params, final InterfaceLxResultBackDetail callBack) {
        // The detail callback gets success as status == 0, then the data object and the message
        // string.
        request(context, url, params, null, 100, false, null, callBack);
    }

    /**
     * 网络请求 返回 成功、状态码、data与message
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params,
                        final InterfaceLxResultBackAll callBack) {
        // Goes straight to the nine-argument overload with only callBackAll set.
        request(context, url, params, null, 100, false, null, null, callBack);
    }


    /**
     * 是否loading
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params, boolean isLoading, final InterfaceLxResultBackDetail callBack) {
        // isLoading is passed to StringDialogCallback, which decides whether a progress dialog is
        // shown while the call runs.
        request(context, url, params, null, 100, isLoading, null, callBack);
    }


    /**
     * 网络请求 返回 handler
     *
     * @param context
     * @param url
     * @param params
     * @param handler
     * @param code
     */
    public void request(final Context context, final String url, JSONObject params,
                        final Handler handler, final int code, final boolean isLoading) {
        // For Handler users, code is later mapped to Message.what through HttpUtil.getWhat, and
        // the whole parsed body arrives in msg.obj.
        request(context, url, params, handler, code, isLoading, null, null);
    }

    /**
     * 返回 handler Or InterfaceLxResultBack
     *
     * @param context
     * @param url
     * @param params
     * @param handler
     * @param code
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params, final Handler handler, final int code, final boolean isLoading, final InterfaceLxResultBack callBack, final InterfaceLxResultBackDetail callBackDetail) {
        // Fills in a null callBackAll so older callers keep their two-callback signature.
        request(context, url, params, handler, code, isLoading, callBack, callBackDetail, null);
    }

    /**
     * @param context
     * @param url
     * @param params
     * @param handler
     * @param code
     * @param isLoading
     * @param callBack
     */
    public void request(final Context context, final String url, JSONObject params, final Handler handler, final int code, final boolean isLoading, final InterfaceLxResultBack callBack, final InterfaceLxResultBackDetail callBackDetail, final InterfaceLxResultBackAll callBackAll) {
        // A null params becomes an empty object, so every request still carries a timestamp, a
        // nonce and a sign. The caller's own object is changed in place and gains these three
        // keys.
        if (null == params) {
            params = new JSONObject();
        }
        // An old sign is dropped first, so a params object that is reused or resent does not pass
        // its earlier sign into getSign.
        if (params.containsKey("sign")) {
            params.remove("sign");
        }
        // The login token is read fresh on each call and used twice: as a signing input and as the
        // Bearer Authorization header.
        String login_authorization = LxStorageUtils.getToken(context);
        long timestamp = new Date().getTime();
        params.put("timestamp", timestamp);
        params.put("nonce", getNonce(context, url));
        // The sign is added last, after timestamp and nonce are in place, so getSign receives both
        // of them.
        params.put("sign", LxUtils.getSign(context, params, login_authorization));
        Logs.flag("网址:" + url + "\n参数:" + params.toString());
        // OkGo form params need strings, so each value is turned into text and null becomes "".
        // For example, {"page":1,"kw":null} is sent as page="1" and kw="".
        Map<String, String> nMap = new HashMap<>();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            nMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue() == null ? "" : stringObjectEntry.getValue().toString());
        }
        PostRequest request = OkGo.post(url).params(nMap, true);
        // The URL is the request tag, so cancelRequest(url) cancels it. The default User-Agent is
        // removed before getHeaders adds its own value.
        request.tag(url).removeHeader("User-Agent").headers(getHeaders(context, login_authorization, url)).
                execute(new StringDialogCallback(context, isLoading, "") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (HttpUtil.isShow(url)) {
                            Logs.flag("网址: " + url + "\n结果: " + response.body().toString());
                        }
                        // A 401 ends the session: a logout event is posted, stored login data is
                        // cleared and KjsUtils navigates away. With no context, the application
                        // context is used with FLAG_ACTIVITY_NEW_TASK, because Android needs that
                        // flag to start an activity from outside an activity.
                        if (response.code() == 401) {
                            Logs.tag("401:" + url);
                            EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                            if (context != null) {
                                LxStorageUtils.logout(context);
                                KjsUtils.get().goNextActivity(context, 0, "");
                            } else {
                                Context appContext = LxApplication.getInstance().getApplicationContext();
                                LxStorageUtils.logout(appContext);
                                KjsUtils.get().goNextActivity(appContext, Intent.FLAG_ACTIVITY_NEW_TASK, "");
                            }
                        } else if (response.code() == 200) {
                            JSONObject jsonObject = JsonUtils.parseJsonObject(response.body());
                            if (null != callBack) {
                                callBack.onSuccess(jsonObject);
                            }
                            if (null != callBackDetail) {
                                // For example, {"status":0,"data":{...},"message":"ok"} gives true
                                // plus data and message, while any non-zero status gives false.
                                callBackDetail.onSuccess(JsonUtils.getJsonInteger(jsonObject, "status") == 0, JsonUtils.getJsonObject(jsonObject, "data"), JsonUtils.getJsonString(jsonObject, "message"));
                            }
                            if (null != callBackAll) {
                                callBackAll.onSuccess(JsonUtils.getJsonInteger(jsonObject, "status") == 0, JsonUtils.getJsonInteger(jsonObject, "status"), JsonUtils.getJsonObject(jsonObject, "data"), JsonUtils.getJsonString(jsonObject, "message"));
                            }
                            if (null != handler) {
                                Message message = handler.obtainMessage(HttpUtil.getWhat(code));
                                message.obj = jsonObject;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logs.tag("onError response" + response.message());
                        Logs.tag("onError body" + response.body());
                        Logs.tag("onError getException " + response.getException());
                        Logs.tag("onError getRawResponse " + response.getRawResponse());
                        Logs.tag("onError getRawCall " + response.getRawCall());
                        // The loading popup is closed 200 ms later through a new Handler. Both the
                        // scheduling and the dismiss are wrapped so a failure is only printed.
                        if (isLoading) {

                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ProgressPopHelper.dismissPop();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // goToast itself ignores -1 and 200, so only other failure codes show a
                        // toast.
                        int code = response.code();
                        goToast(code, url);
                    }
                });
    }


    /**
     * 自定义上报接口
     *
     * @param context
     * @param url
     * @param params
     * @param callBack
     */
    public void requestReport(final Context context, final String url, JSONObject params, final InterfaceLxResultBack callBack) {
        // Unlike request, this sends a JSON body with no timestamp or nonce, signs it with
        // TjUtils, never shows a loading dialog, and only logs failures.
        if (null == params) {
            params = new JSONObject();
        }
        // The sign argument is computed before the "sign" key is put, so it covers only the keys
        // the caller supplied.
        params.put("sign", TjUtils.get().getSign(params));
        Logs.report("网址: " + url + "\n参数: " + params.toString());
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, params.toJSONString());
        PostRequest request = OkGo.post(url).upRequestBody(body);
        // These report headers carry only the JSON content type and charset, with no token or
        // device headers.
        request.tag(url).headers(getHeadersTongJi()).
                execute(new StringDialogCallback(context, false, "") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (HttpUtil.isShow(url)) {
                            Logs.report("网址: " + url + "\n结果: " + response.body());
                        }
                        if (response.code() == 200) {
                            JSONObject jsonObject = JsonUtils.parseJsonObject(response.body());
                            if (null != callBack) {
                                callBack.onSuccess(jsonObject);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logs.flag("onError response" + response.message());
                        Logs.flag("onError body" + response.body());
                        Logs.flag("onError getException " + response.getException());
                        Logs.flag("onError getRawResponse " + response.getRawResponse());
                        Logs.flag("onError getRawCall " + response.getRawCall());
                        // The code is read but not used; report failures never show a toast.
                        response.code();
                    }
                });
    }


    /**
     * @param context
     * @param url
     * @return
     */
    public String getNonce(final Context context, final String url) {
        // The nonce is the MD5 of 6 random characters, the current millisecond time, the account
        // id and the URL. For example, "aB3xYz" + 1234567890123 + "42" + url is hashed, so two
        // calls to the same URL still differ.
        return EncryptUtils.encrypt("MD5", LxUtils.getRandomString(6) + new Date().getTime() + LxStorageUtils.getUserAccountId(context) + url);
    }


    /**
     * 取消网络请求
     *
     * @param tag
     */
    public void cancelRequest(Object tag) {
        // Cancels every pending request tagged with this object; the request methods here tag by
        // URL.
        OkGo.getInstance().cancelTag(tag);
        Logs.flag("取消网络请求:" + tag);
    }


    /**
     * Authorization is added only when a login token exists. x-id holds the Android ID only for
     * URLs that HttpUtil.isGetAndroidId accepts, otherwise "999". x-upstream is added only in the
     * test environment and comes from preferences, with "" as the default.
     */
    private HttpHeaders getHeaders(Context context, String login_authorization, String url) {
        HttpHeaders headers = new HttpHeaders();
        if (StringUtil.isNotNull(login_authorization)) {
            headers.put("Authorization", "Bearer " + login_authorization);
        }
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("x-os", "android");
        headers.put("x-ver", LxUtils.getCurrentVersionName(context));
        headers.put("x-id", HttpUtil.isGetAndroidId(url) ? LxUtils.getAndroidId(context) : "999");
        headers.put("x-sys-name", "Android");
        headers.put("x-sys-version", LxUtils.getPhoneInfo(context, "android_version"));
        headers.put("x-sys-network", "");
        headers.put("x-sys-device", LxUtils.getPhoneInfo(context, "android_model"));
        headers.put("x-sys-cpu", "");
        headers.put("x-k1", "");
        headers.put("x-k2", "");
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
        return headers;
    }


    /**
     * Used only by requestReport.
     */
    private HttpHeaders getHeadersTongJi() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        return headers;
    }

    /**
     * 请求IM接口
     */
    public void requestIm(final Context context, final String url, JSONObject params, final InterfaceLxResultBack callBack) {
        if (null == params) {
            params = new JSONObject();
        }
        if (params.containsKey("sign")) {
            params.remove("sign");
        }
        String login_authorization = LxStorageUtils.getUserInfo(context, "imToken");
        long timestamp = new Date().getTime();
        params.put("timestamp", timestamp);
        params.put("nonce", getNonce(context, url));
        params.put("sign", LxUtils.getSignIm(params, login_authorization));
        // Parameters are logged only for URLs that HttpUtil.isShow accepts.
        if (HttpUtil.isShow(url)) {
            Logs.flag("网址: " + url + "\n参数: " + params.toString());
        }
        Map<String, String> nMap = new HashMap<>();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            nMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue() == null ? "" : stringObjectEntry.getValue().toString());
        }
        PostRequest request = OkGo.post(url).params(nMap, true);
        request.tag(url).headers(getHeadersIm(context, login_authorization)).
                execute(new StringDialogCallback(context, false, "") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (HttpUtil.isShow(url)) {
                            Logs.flag("网址: " + url + "\n结果: " + response.body());
                        }
                        if (response.code() == 200) {
                            JSONObject jsonObject = JsonUtils.parseJsonObject(response.body());
                            if (null != callBack) {
                                callBack.onSuccess(jsonObject);
                            }
                        } else if (response.code() == 401) {
                            LxStorageUtils.saveImToken(context, "");
                            SocketIoUtils.getInstance().loginStatus = "";
                            EventBus.getDefault().post(new IEvent("EVENT_IM_NEED_LOGIN_AGAIN", ""));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        int code = response.code();
                        goToast(code, url);
                    }
                });
    }

    /**
     * The codes -1 and 200 return silently. 404 and 500 show network messages. Any other code, for
     * example 403, is also reported through openInstallPointErrorCode before a generic toast.
     */
    private void goToast(int code, String url) {
        if (code == -1 || code == 200) {
            return;
        }
        if (code == 404) {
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
     * TOKEN carries the user-info imToken that was passed in, even when it is empty. Authorization
     * is read separately from getImToken and is added only when that value is non-empty.
     */
    private HttpHeaders getHeadersIm(Context context, String login_authorization) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("APP-KEY", "YOUR_IM_APP_KEY");
        headers.put("TOKEN", login_authorization);
        headers.put("SIGN-VERSION", Constants.SIGN_VERSION_IM);

        String nim_authorzation = LxStorageUtils.getImToken(context);
        if (StringUtil.isNotNull(nim_authorzation)) {
            headers.put("Authorization", "Bearer " + nim_authorzation);
        }
        return headers;
    }


    /**
     * 获取系统平台配置
     *
     * @param context
     * @param handler
     * @param code
     */
    public void getSystemInfoRequest(final Context context, final Handler handler, final int code) {
        JSONObject param = new JSONObject();
        // The result goes to the handler with what = HttpUtil.getWhat(code); no loading dialog is
        // shown.
        getInstance().request(context, WebUrl.SYSTEM_INFO, param, handler, code, false);

    }

    /**
     * 获取系统平台配置
     *
     * @param context
     * @param callBack
     */
    public void getSystemInfoRequest(final Context context, final InterfaceLxResultBack callBack) {
        JSONObject param = new JSONObject();
        // Wraps the caller's callback so that a null callBack is allowed.
        getInstance().request(context, WebUrl.SYSTEM_INFO, param, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * 用户信息/验证码/推送注册: done by CommonRequest; handler users get the answer as
     * {status, data, message} in msg.obj with what = HttpUtil.getWhat(code).
     */
    public void getUserInfoRequest(final Context context, final Handler handler, final int code, final boolean isLoading) {
        // The lambda adapts CommonRequest's (status, data, message) reply into a Handler message
        // through sendResult.
        CommonRequest.getInstance().getUserInfoRequest(context, (status, data, message) -> sendResult(handler, code, status, data, message));
    }

    public void sendCaptchaRequest(final Context context, String passport, String type, final Handler handler, final int code) {
        // Passes the fixed value "login" as the fourth argument to CommonRequest.
        CommonRequest.getInstance().sendCaptchaRequest(context, passport, type, "login", (status, data, message) -> sendResult(handler, code, status, data, message));
    }

    public void registerPush(Context context) {
        CommonRequest.getInstance().registerPush(context);
    }

    /**
     * Rebuilds {status, data, message} so Handler consumers see the same shape as a raw response.
     * handler must not be null, because it is used without a check.
     */
    private void sendResult(Handler handler, int code, int status, JSONObject data, String message) {
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("data", data);
        result.put("message", message);
        Message msg = handler.obtainMessage(HttpUtil.getWhat(code));
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * 支付宝支付
     *
     * @param context
     * @param order_info
     */
    public void payByAliPay(final Context context, final JSONObject order_info) {
        // payResponse is preferred; param is read only when payResponse is empty.
        String orderInfo = JsonUtils.getJsonString(order_info, "payResponse");
        if (StringUtil.isNull(orderInfo)) {
            orderInfo = JsonUtils.getJsonString(order_info, "param");
        }
        final String payInfo = orderInfo;
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. context
        // must be an Activity because it is cast for PayTask.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(payInfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success only posts a check event, and every other resultStatus posts the
                    // fail event and shows a toast.
                    EventBus.getDefault().post(new IEvent("event_bus_pay_ali_check", null));
                } else {
                    EventBus.getDefault().post(new IEvent("EVENT_PAY_ALI_FAIL", null));
                    ToastUtils.toastShort("支付失败");
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param context
     * @param order_info
     */
    public void payByWxPay(final Context context, JSONObject order_info) {
        String wxAppId = Constants.getWxAppId();
        // A new API object is created and registered with the app id on each payment before the
        // request is sent.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxApi.registerApp(wxAppId);
        if (wxApi != null) {
            PayReq request = new PayReq();
            request.appId = order_info.getString("app_id");
            request.partnerId = order_info.getString("partner_id");
            request.prepayId = order_info.getString("prepay_id");
            request.nonceStr = order_info.getString("rand_str");
            // The timestamp is read as an Integer and turned into text, so a missing value becomes
            // the string "null".
            request.timeStamp = order_info.getInteger("timestamp") + "";
            // The package value is always "Sign=WXPay"; every other field comes from order_info.
            request.packageValue = "Sign=WXPay";
            request.sign = order_info.getString("sign");
            wxApi.sendReq(request);
        }
    }

    /**
     * 检查支付结果
     *
     * @param context
     * @param source
     * @param payMethod
     * @param order_id
     * @param callBack
     */
    public void checkPayResult(final Context context, final String source, final String payMethod, String order_id, final InterfaceLxResultBack callBack) {
        // Sends type, pay_method and order_id to PAY_CHECK, and adds pay_order_id to the result so
        // the callback knows which order was checked. The callback runs only on 200 replies.
        JSONObject param = new JSONObject();
        param.put("type", source);
        param.put("pay_method", payMethod);
        param.put("order_id", order_id);
        LxRequest.getInstance().request(context, WebUrl.PAY_CHECK, param, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null != callBack) {
                    result.put("pay_order_id", order_id);
                    callBack.onSuccess(result);
                }
            }
        });
    }


    /**
     * 联系客服
     *
     * @param context
     */
    public void dispatchKf(final Context context) {
        dispatchKf(context, null);
    }


    /**
     * 联系客服
     *
     * @param context
     * @param objectInfo
     */
    public void dispatchKf(final Context context, final JSONObject objectInfo) {
        dispatchKf(context, objectInfo, null);
    }

    /**
     * 联系客服
     *
     * @param context
     * @param objectInfo
     */
    public void dispatchKf(final Context context, final JSONObject objectInfo, final String scene) {
        // Stops when isLoginAndGO reports the user is not logged in.
        if (!LxUtils.isLoginAndGO(context)) {
            return;
        }
        final String tid = JsonUtils.getJsonString(objectInfo, "im_tid");
        final String user_team_type = JsonUtils.getJsonString(objectInfo, "user_team_type");
        final String user_team_source = JsonUtils.getJsonString(objectInfo, "user_team_source");
        // When the chat already exists (isCreate "Y" with a tid), the page opens directly with no
        // server call.
        if (JsonUtils.getJsonString(objectInfo, "isCreate").equals("Y") && StringUtil.isNotNull(tid)) {
            goH5ChatActivity(context, objectInfo, tid, scene);
        } else {
            JSONObject param = new JSONObject();
            String url = WebUrl.DISPATCH_KF;
            // The "safety" and "product_launch" team types use a separate endpoint and send only
            // user_team_type.
            if ("safety".equals(user_team_type) || "product_launch".equals(user_team_type)) {
                url = WebUrl.DISPATCH_KF_PRODUCT_LAUNCH;
                param.put("user_team_type", user_team_type);
            } else {
                // Other cases always send im_tid, which may be empty, plus type and source only
                // when they are set.
                param.put("im_tid", tid);
                if (StringUtil.isNotNull(user_team_type)) {
                    param.put("user_team_type", user_team_type);
                }
                if (StringUtil.isNotNull(user_team_source)) {
                    param.put("user_team_source", user_team_source);
                }
            }
            getInstance().request(context, url, param, new InterfaceLxResultBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    // On status 0 the chat page opens with the tid from data; otherwise the server
                    // message is shown as a toast.
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object, "data");
                        String type = JsonUtils.getJsonString(data, "tid");
                        goH5ChatActivity(context, objectInfo, type, scene);
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                    }
                }
            });
        }
    }

    private void goChatActivity(final Context context, final JSONObject objectInfo, final String scene) {
    }

    private void goH5ChatActivity(final Context context, final JSONObject objectInfo, final String tid, final String scene) {
        // Builds H5_KF/tid?isAppPay=1 or 0. For example, tid "t1" with isAppPay true and no extras
        // gives H5_KF + "/t1?isAppPay=1".
        StringBuffer url = new StringBuffer(WebUrl.H5_KF + "/" + tid);
        url.append("?isAppPay=" + (JsonUtils.getJsonBoolean(objectInfo, "isAppPay", false) ? 1 : 0));
        JSONObject object = JsonUtils.getJsonObject(objectInfo, "kf_goods_data");
        // Goods data is sent as URL-encoded JSON and only when the object is non-empty. An
        // encoding failure leaves str empty, so the parameter is skipped.
        if (JsonUtils.isObjectNotNull(object)) {
            String str = "";
            try {
                str = URLEncoder.encode(object.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (StringUtil.isNotNull(str)) {
                url.append("&goods_info=" + str);
            }
        }
        object = JsonUtils.getJsonObject(objectInfo, "general_info");
        if (JsonUtils.isObjectNotNull(object)) {
            String str = "";
            try {
                str = URLEncoder.encode(object.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (StringUtil.isNotNull(str)) {
                url.append("&general_info=" + str);
            }
        }
        // With a scene, the URL is passed through CouponUrlUtils.capture and couponScene is
        // appended; without one, the built URL is used as is.
        WebJumpUtils.goH5Im(context, null != scene ? CouponUrlUtils.append(CouponUrlUtils.capture(url.toString()).url, "couponScene", scene) : url.toString());
    }

    /**
     * Im的Type
     *
     * @param chatType
     * @return
     */
    private String getChatType(String chatType) {
        // An empty type or "kf_goods" becomes "chat"; any other value is returned unchanged.
        if (StringUtil.isNull(chatType) || chatType.equals("kf_goods")) {
            chatType = "chat";
        }
        return chatType;
    }

    /**
     * 认证类型 传入类型
     *
     * @param context
     * @param authorizedType
     */
    public void goRealName(Context context, String authorizedType) {
        // Leaves the callback null, so the popup is shown with no success listener.
        goRealName(context, authorizedType, null);
    }

    /**
     * 认证类型 不传入类型
     *
     * @param context
     */
    public void goRealName(Context context) {
        goRealName(context, null, null);
    }

    /**
     * 认证类型 成功回调
     *
     * @param context
     * @param callBack
     */
    public void goRealName(Context context, OnCallBackListener callBack) {
        goRealName(context, null, callBack);
    }

    /**
     * 认证类型 成功回调 回调
     *
     * @param context
     * @param authorizedType
     * @param callBack
     */
    public void goRealName(Context context, String authorizedType, OnCallBackListener callBack) {
        // An empty refer is passed when the caller gives none.
        goRealName(context, authorizedType, "", callBack);
    }

    /**
     * 审核认证
     *
     * @param context
     * @param type
     * @param refer
     * @param callBack
     */
    public void goRealName(final Context context, String type, String refer, OnCallBackListener callBack) {
        // The popup type is set only when it is non-empty, while refer and the success callback
        // are always set before show.
        PopRealName popUtils = new PopRealName(context);
        if (StringUtil.isNotNull(type)) {
            popUtils.setType(type);
        }
        popUtils.setRefer(refer);
        popUtils.setOnRealNameSuccess(callBack);
        popUtils.show();
    }


    /**
     * 分享记录接口
     *
     * @param context
     */
    public void shareRecordRequest(final Context context, String game_id, String group, String channel, final InterfaceLxResultBack callBack) {
        JSONObject param = new JSONObject();
        // game_id, group and channel are sent as given, and null values become "" in request.
        param.put("game_id", game_id);
        param.put("group", group);
        param.put("channel", channel);
        getInstance().request(context, WebUrl.shareRecord, param, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }
        });
    }


    /**
     * 获取App Banner
     *
     * @param context
     */
    public void getAppBanner(final Context context, final String type, String userAddress, final InterfaceLxResultBack callBack) {
        JSONObject param = new JSONObject();
        param.put("type", type);
        // source is always 1, and show carries userAddress.
        param.put("source", 1);
        param.put("show", userAddress);
        getInstance().request(context, WebUrl.BANNER_HOME, param, new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

}
