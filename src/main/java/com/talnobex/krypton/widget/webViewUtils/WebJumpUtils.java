package com.talnobex.krypton.widget.webViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

/**
 * Opens the app's web screens. WebViewActivity, WebViewImActivity and WebViewFaDaDaActivity read
 * the extras url, title, is_show_actionbar, is_need_token, is_can_back, web_other_value and
 * web_type.
 */
public class WebJumpUtils {

    //无标题: 由H5页面自带标题栏
    public static void goH5(Context context, String url) {
        goH5(context, url, "", false);
    }

    public static void goH5(Context context, String url, String title) {
        goH5(context, url, title, true);
    }

    public static void goH5(Context context, String url, String title, boolean is_show_actionbar) {
        goH5(context, url, title, is_show_actionbar, true);
    }

    public static void goH5(Context context, String url, String title, boolean is_show_actionbar, boolean is_need_token) {
        goH5(context, url, title, is_show_actionbar, is_need_token, true);
    }

    public static void goH5(Context context, String url, String title, boolean is_show_actionbar, boolean is_need_token, boolean is_can_back) {
        goH5(context, "", url, title, "", is_show_actionbar, is_need_token, is_can_back);
    }

    /**
     * @param web_type        页面类型, 如 viewAndDownload(查看并下载, web_other_value 为下载地址)
     * @param web_other_value 附加值
     */
    public static void goH5(Context context, String web_type, String url, String title, String web_other_value,
                            boolean is_show_actionbar, boolean is_need_token, boolean is_can_back) {
        Intent intent = new Intent(context, WebViewActivity.class);
        putExtras(intent, url, title, is_show_actionbar, is_need_token, is_can_back);
        intent.putExtra("web_type", web_type);
        intent.putExtra("web_other_value", web_other_value);
        start(context, intent);
    }

    //法大大: 签署合同 / 实名认证(人脸核身)
    public static void goH5FDD(Context context, String url, String title, boolean is_show_actionbar, boolean is_need_token, boolean is_can_back) {
        Intent intent = new Intent(context, WebViewFaDaDaActivity.class);
        putExtras(intent, url, title, is_show_actionbar, is_need_token, is_can_back);
        start(context, intent);
    }

    //H5客服聊天
    public static void goH5Im(Context context, String url) {
        Intent intent = new Intent(context, WebViewImActivity.class);
        putExtras(intent, url, "", false, true, true);
        start(context, intent);
    }

    //弹窗内的WebView
    public static void setWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private static void putExtras(Intent intent, String url, String title, boolean is_show_actionbar, boolean is_need_token, boolean is_can_back) {
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_show_actionbar", is_show_actionbar);
        intent.putExtra("is_need_token", is_need_token);
        intent.putExtra("is_can_back", is_can_back);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
