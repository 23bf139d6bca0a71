package com.talnobex.krypton.widget.webViewUtils.syBridge;

import android.content.Context;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A WebView that implements IZWebView; the helper is built in the constructor so getCurZWebHelper
 * never returns null.
 */
public class WebViewTestActivity extends WebView implements IZWebView {

    private final ZWebHelper zWebHelper;

    public WebViewTestActivity(Context context) {
        super(context);

        zWebHelper = new ZWebHelper(this);
    }

    @Override
    public String getCurUrl() {
        return getUrl();
    }

    @Override
    public Context getCurContext() {
        return getContext();
    }

    @Override
    public ZWebHelper getCurZWebHelper() {
        return zWebHelper;
    }

    /**
     * JS Function 执行
     *
     * @param functionName js function name
     * @param args         js function args
     */
    @Override
    public void execJs(String functionName, String args, ValueCallback<String> valueCallback) {
        String jsRunText;
        // A null or empty args gives "fn()"; otherwise args is wrapped in single quotes, e.g. fn
        // and {"a":1} give fn('{"a":1}'). Quotes, backslashes and line breaks inside args are
        // escaped so the literal stays whole.
        if (args == null || args.isEmpty()) {
            // 无参数调用js
            jsRunText = String.format("%s()", functionName);
        } else {
            // 带参数调用js
            jsRunText = String.format("%s('%s')", functionName, escapeJsString(args));
        }
        execJs(jsRunText, valueCallback);
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * JS 直接执行源码
     *
     * @param jsCode Raw JavaScript Code
     */
    @Override
    public void execJs(String jsCode, ValueCallback<String> valueCallback) {
        // evaluateJavascript must be called on the UI thread, so every call is routed through
        // runOnMainThread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:" + jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // 此处为 js 返回的结果
                        if (valueCallback != null) {
                            // The caller's callback is optional; the result string is passed on
                            // only when one was given.
                            valueCallback.onReceiveValue(s);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the current thread is the main one; post() queues the
        // task through the view's handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
