/*
 * Sends native results back to the web page by running JavaScript in a WebView. Each status method
 * builds a JSON object with its own status code, then adds the request's callbackId and the result
 * data. It calls window.kjs.nativeCallBack with that object on the UI thread. The public
 * two-argument doHandle instead pushes a bare object to nativeSendWeb. One shared instance comes
 * from get(), and every call builds its own JSON, so nothing is kept between calls.
 */
package com.talnobex.krypton.widget.webViewUtils.syBridge;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.webViewUtils.WebViewBaseActivity;

public class ZJsCallBacker {

    /**
     * These values are written into the statusCode field of each callback object sent to the page.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_FAIL = 1;
    public static final int CODE_ERR_404 = 404;
    public static final int CODE_ERR_COMPLETE = 2;
    public static final int CODE_ERR_CANCEL = 3;
    public static final int CODE_PROCESS = 4;
    public static final int CODE_ERR_FORBIDDEN = 403;

    private static ZJsCallBacker instance;

    /**
     * Lazily creates the one shared instance, taking the lock only while it is still unset. The
     * class has no instance fields, so all callers can share it.
     */
    public static ZJsCallBacker get() {
        if (instance == null) {
            synchronized (ZJsCallBacker.class) {
                if (instance == null) {
                    instance = new ZJsCallBacker();
                }
            }
        }
        return instance;
    }

    /**
     * Each status method starts a fresh eventCenter holding only its code and passes it on:
     * success sends 0, process 4, fail 1, fail404 404, complete 2 and cancel 3.
     */
    public void success (WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_SUCCESS);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    public void process (WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_PROCESS);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    public void fail (WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_ERR_FAIL);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    public void fail404(WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_ERR_404);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    public void complete (WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_ERR_COMPLETE);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    public void cancel (WebViewBaseActivity webViewBridgeActivity, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_ERR_CANCEL);
        doHandle(webViewBridgeActivity, anObject, retData, eventCenter);
    }

    /** The same answers for a page that holds its own WebView (the FaDaDa page). */
    public void success (Activity activity, WebView webView, JSONObject anObject, JSONObject retData) {
        // This is the same status step as above, but the WebView is passed in directly instead of
        // being taken from a WebViewBaseActivity.
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_SUCCESS);
        doHandle(activity, webView, anObject, retData, eventCenter);
    }

    public void fail404(Activity activity, WebView webView, JSONObject anObject, JSONObject retData) {
        JSONObject eventCenter = new JSONObject();
        eventCenter.put("statusCode", CODE_ERR_404);
        doHandle(activity, webView, anObject, retData, eventCenter);
    }

    private void doHandle (final WebViewBaseActivity webViewBridgeActivity, final JSONObject anObject, JSONObject resultObject, final JSONObject eventCenter) {
        // Takes the page's own WebView so that both overload families end in the same
        // five-argument doHandle.
        doHandle(webViewBridgeActivity, webViewBridgeActivity.getWebView(), anObject, resultObject, eventCenter);
    }

    /**
     * 回调结果
     *
     * @param anObject     请求参数
     * @param resultObject 返回结果
     */
    private void doHandle (final Activity webViewBridgeActivity, final WebView webView, final JSONObject anObject, JSONObject resultObject, final JSONObject eventCenter) {
        // When JsonUtils.isObjectNull flags the result, a fresh empty object is sent as data
        // instead.
        if (JsonUtils.isObjectNull(resultObject)) {
            resultObject = new JSONObject();
        }
        // 包含：{statusCode, callbackId, data}
        eventCenter.put("callbackId", JsonUtils.getJsonInteger(anObject, "callbackId"));

        // 针对data处理
        eventCenter.put("data", resultObject);

        // 外层提示信息
        String message = JsonUtils.getJsonString(resultObject, "message");
        // A message inside the result is also copied to the top level, so it appears both there
        // and under data.
        if (StringUtil.isNotNull(message)) {
            eventCenter.put("message", message);
        }

        // 返回数据
        final String jsonString = eventCenter.toString();

        final String action;
        // Every status callback targets this same page function, and the callbackId copied from
        // the request is the only field tying the answer to its call.
        action = "kjs.nativeCallBack";

        // WebView methods must be called on the UI thread, so the script runs inside
        // runOnUiThread. The JSON text is fixed beforehand, outside the runnable.
        webViewBridgeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Take a request {"callbackId":7} answered by success with {"message":"ok"}. If
                // callbackId reads back as 7, this gives
                // javascript:window.kjs.nativeCallBack({"statusCode":0,"callbackId":7,"data":{"message":"ok"},"message":"ok"}).
                // The JSON is inserted as an object literal, not as a quoted string.
                String script = "javascript:window." + action + "(" + jsonString + ")";
                // Exceptions from evaluateJavascript are logged so they do not escape the
                // UI-thread runnable.
                try {
                    //调用的JS中的js方法,带一个参数
                    if (webViewBridgeActivity != null && webView != null) {
                        // The value the script returns is only logged and is never passed back to
                        // the caller.
                        webView.evaluateJavascript(
                                script, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        // 此处为 js 返回的结果
                                        Logs.tag("onReceiveValue" + value);
                                    }
                                });
                    }
                } catch (Exception e) {
                    Logs.error(e);
                }
            }
        });
    }

    /**
     * 将对象发送给 web 端
     *
     * @param webViewBridgeActivity 外层 Activity
     * @param anObject   回调参数
     */
    public void doHandle (final WebViewBaseActivity webViewBridgeActivity, final JSONObject anObject) {
        // 若为空对象，则封装空对象
        final JSONObject eventCenter = JsonUtils.isObjectNull(anObject) ? new JSONObject() : anObject;

        // Unlike the status callbacks, the object is sent as is, with no statusCode or callbackId
        // added, to a global nativeSendWeb function. An object that JsonUtils.isObjectNull flags
        // is sent as {}.
        String action = "nativeSendWeb";

        // 返回数据
        final String jsonString = eventCenter.toString();
        webViewBridgeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:" + action + "(" + jsonString + ")";
                // loadUrl with a javascript: URL runs the script but yields no return value. For
                // {"type":"x"}, the URL is javascript:nativeSendWeb({"type":"x"}).
                webViewBridgeActivity.getWebView().loadUrl(script);
            }
        });
    }

    public void fail(int errCode, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", errCode);
        jsonObject.put("errMsg", errMsg);
        doHandle(jsonObject);
    }

    public void success() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", 0);
        doHandle(jsonObject);
    }

    private void doHandle(JSONObject jsonObject) {

    }

    public void success(String key, JSONArray value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errCode", 0);
        jsonObject.put(key, value);
        doHandle(jsonObject);
    }
}
