package com.galtator.vasdk.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galtator.vasdk.VALog;
import com.galtator.vasdk.VASDKAdvancedConfig;
import com.galtator.vasdk.js.RemoteJavascriptStub;
import com.galtator.vasdk.listeners.OnVAResultListener;
import com.galtator.vasdk.okhttp.OkHttpRequestDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeoutException;

/**
 * Account check (验号/上号): runs the verification page in a WebView inside a full-screen dialog.
 * The page gets the account parameters (setParamsJson, URL-encoded JSON) once loaded, talks to the
 * app through RemoteJavascriptStub and makes its HTTP requests through OkHttpRequestDelegate; its
 * result ({"code":..., "msg":...}) goes to OnVAResultListener, as does a timeout or a cancel.
 */
public class VASDKStarter extends DialogFragment {

    public static final String VERIFY_URL = "https://vasdk.sidehub.example/verify/index.html";
    private static final String BRIDGE_NAME = "vasdkBridge";
    public static final int CODE_TIMEOUT = -1;
    public static final int CODE_CANCEL = -2;

    private boolean debug;
    private int timeout = 180 * 1000;
    private String paramsJson = "{}";
    private VALoadingAdapter loadingAdapter;
    private OnVAResultListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private View loadingView;
    private boolean finished;
    private final VASDKAdvancedConfig advancedConfig =
            new VASDKAdvancedConfig().setWebRequestDelegate(new OkHttpRequestDelegate());

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish(resultJson(CODE_TIMEOUT, "验号超时"), new TimeoutException("VASDK verify timeout"));
        }
    };

    public VASDKStarter setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    //毫秒
    public VASDKStarter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public VASDKStarter setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
        return this;
    }

    public void startVerify(FragmentManager fragmentManager, VALoadingAdapter loadingAdapter, OnVAResultListener listener) {
        this.loadingAdapter = loadingAdapter;
        this.listener = listener;
        VALog.setDebug(debug);
        //JS桥线程调用时切回主线程
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(fragmentManager, "VASDKStarter");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (loadingAdapter != null) {
            loadingView = loadingAdapter.onCreateView(inflater.getContext(), root);
            if (loadingView != null) root.addView(loadingView);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {//重建后已无回调对象
            dismissAllowingStateLoss();
            return;
        }
        WebView.setWebContentsDebuggingEnabled(debug);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingView != null) loadingView.setVisibility(View.GONE);
                try {
                    String params = URLEncoder.encode(paramsJson, "UTF-8");
                    view.evaluateJavascript("window.vasdkStart && window.vasdkStart('" + params + "')", null);
                } catch (UnsupportedEncodingException e) {
                    VALog.w(e);
                }
            }
        });
        webView.addJavascriptInterface(new RemoteJavascriptStub(new RemoteJavascriptStub.Callback() {
            @Override
            public VASDKAdvancedConfig getAdvancedConfig() {
                return advancedConfig;
            }

            @Override
            public void onCaptchaEventFromJavascript(@NonNull String event, @Nullable JSONObject data) {
                VALog.d("captcha event: " + event);
            }

            @Override
            public void onResultFromJavascript(@NonNull final JSONObject data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(data.toString(), null);
                    }
                });
            }

            @Override
            public void onEventFromJavascript(@NonNull String event, @Nullable JSONObject data) {
                VALog.d("event: " + event + " " + data);
            }
        }), BRIDGE_NAME);
        mainHandler.postDelayed(timeoutTask, timeout);
        webView.loadUrl(VERIFY_URL);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        finish(resultJson(CODE_CANCEL, "已取消验号"), null);
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacks(timeoutTask);
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private void finish(String result, Throwable error) {
        if (finished) return;
        finished = true;
        mainHandler.removeCallbacks(timeoutTask);
        if (listener != null) listener.onFinish(platform(), result, error);
        if (isAdded()) dismissAllowingStateLoss();
    }

    private String platform() {
        try {
            return new JSONObject(paramsJson).optString("platform");
        } catch (JSONException e) {
            return "";
        }
    }

    private static String resultJson(int code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
