package com.talnobex.krypton.widget.webViewUtils.syBridge;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * A WebView that a JS bridge talks to; getCurUrl and getCurZWebHelper may return null.
 */
public interface IZWebView{

    /**
     * 当前页面地址（可能为空）
     */
    String getCurUrl();

    /**
     * 当前上下文
     */
    Context getCurContext();

    /**
     * 当前对象（可能为空）
     */
    ZWebHelper getCurZWebHelper();

    /**
     * JS Function 执行
     *
     * @param functionName js function name
     * @param args         js function args
     */
    void execJs(String functionName, String args, ValueCallback<String> valueCallback);

    /**
     * JS 直接执行源码
     *
     * @param jsCode Raw JavaScript Code
     */
    void execJs(String jsCode, ValueCallback<String> valueCallback);

    /**
     * Runs the task right away when already on the main thread, otherwise queues it there.
     */
    void runOnMainThread(Runnable runnable);

}
