package com.talnobex.krypton.widget.webViewUtils.syBridge;

/**
 * Helper held by a bridged WebView (IZWebView.getCurZWebHelper); keeps the WebView it serves.
 */
public class ZWebHelper {

    private final IZWebView zWebView;

    public ZWebHelper(IZWebView zWebView) {
        this.zWebView = zWebView;
    }
}
