/*
 * Builds the launch URL for in-app web pages and sets up a WebView for them. getViewUrl adds query
 * parameters to a URL. setWebView sets the user agent, settings, clients, the JS bridge, download
 * handling and long-press handling on one WebView, and stores the given Activity. The stored
 * Activity is shared state: each call to setWebView replaces it, and downloads from any configured
 * WebView are started from whichever Activity was passed last. All callers use the single instance
 * returned by get().
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebSettingUtils {

    public String getViewUrl(Context mContext, String url) {
        String token = LxStorageUtils.getToken(mContext);
        if (StringUtil.isNotNull(token)) {
            // If the URL already carries a "token=" parameter it is left alone, so no second token
            // is added.
            if (url.contains("token=")) {

            } else {
                url = url + getUrlAppend(url) + "token=" + token;
            }
        }
        if (LxApplication.getInstance().is_webView_clear) {
            url = url + getUrlAppend(url) + "clear=1";
            // The flag is reset as soon as it is used, so only the next URL built gets "clear=1".
            LxApplication.getInstance().is_webView_clear = false;
        }
        url = url + getUrlAppend(url) + "_tgs=app&version_code=" + LxUtils.getCurrentVersionName(mContext);
        url = url + getUrlAppend(url) + "x_os=android_h5";
        //openinstall渠道路径
        String channelCode = SdkUtils.getInstance().getOpenInstallChannelCode(mContext);
        if (StringUtil.isNotNull(channelCode)) {
            url = url + getUrlAppend(url) + "channelCode=" + channelCode;
        }
        // 日志中隐藏token
        Logs.log("webView-url = " + (StringUtil.isNotNull(token) ? url.replace(token, "***") : url));
        return url;
    }

    private static WebSettingUtils instance;

    /**
     * Creates the shared instance lazily on first call, then always returns that same object.
     */
    public static WebSettingUtils get() {
        if (instance == null) {
            synchronized (WebSettingUtils.class) {
                if (instance == null) {
                    instance = new WebSettingUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Set by setWebView and read by downloadByBrowser to start the browser intent.
     */
    private Activity mContext;

    private WebSettingUtils() {
    }

    public void setWebView(Activity mContext, WebView webView) {
        this.mContext = mContext;
        // All overrides except the SSL one only call super. On an SSL error the handler cancels
        // the request, so the page does not load over that connection.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();
            }
        });
        WebSettings webViewSettings = webView.getSettings();
        String ua = webViewSettings.getUserAgentString();
        String kjsUa = "";
        // A user agent that already contains the marker is kept as is, so calling setWebView again
        // on the same WebView does not add the suffix twice.
        if (ua.contains("talnobex")) {
            kjsUa = ua;
        } else {
            // The suffix has the form "<ua>;webank/h5face;webank/2.0
            // talnobex/<version>/h5_android/N/<interRefer>/<lastInterRefer>", with both refer
            // values URL-encoded as UTF-8.
            kjsUa = ua + ";webank/h5face;webank/2.0";
            kjsUa += " talnobex";
            kjsUa += "/" + LxUtils.getCurrentVersionName(mContext);
            kjsUa += "/h5_android";
            kjsUa += "/N";
            String interRefer = TjUtils.get().getInterRefer();
            if (StringUtil.isNotNull(interRefer)) {
                try {
                    // If encoding fails, only a log line is written and the raw value is used in
                    // the user agent.
                    interRefer = URLEncoder.encode(interRefer, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logs.log("interRefer - error");
                }
            }
            kjsUa += "/" + interRefer;
            String lastInterRefer = TjUtils.get().getLastInterRefer();
            if (StringUtil.isNotNull(lastInterRefer)) {
                try {
                    lastInterRefer = URLEncoder.encode(lastInterRefer, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logs.log("lastInterRefer - error");
                }
            }
            kjsUa += "/" + lastInterRefer;
        }
        Logs.log("kjsUa = " + kjsUa);
        webViewSettings.setUserAgentString(kjsUa);
        webViewSettings.setJavaScriptEnabled(true);//支持js
        webViewSettings.setDomStorageEnabled(true);//支持本地存储
        webViewSettings.supportMultipleWindows();//多窗口
        webViewSettings.setDatabaseEnabled(true);//(保存一些离线数据)
        webViewSettings.setGeolocationEnabled(true);//开启地理定位应用
        webViewSettings.setAppCacheEnabled(false);//关闭Application缓存
        webViewSettings.setAppCacheMaxSize(Long.MAX_VALUE);//缓存最大容量
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webViewSettings.setAllowFileAccess(true);//设置可以访问文件
        webViewSettings.setNeedInitialFocus(true);//初始获取焦点
        webViewSettings.setTextZoom(100);//文字缩放
        webViewSettings.setSupportZoom(false);//不支持缩放
        webViewSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webViewSettings.setBuiltInZoomControls(true);// 设置可以支持屏幕缩放
        //设置排版引擎
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局引擎,所有html元素都将排布在一列下，容易出现横向滚动条
        webViewSettings.setUseWideViewPort(true);// 设置可以访问网页宽度
        webViewSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小加载
        webViewSettings.setLoadsImagesAutomatically(true);//设置自动加载图片
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新窗口
        webViewSettings.setBlockNetworkImage(false);//不阻止网络图片加载
        //仅允许图片等被动内容的http和https链接混搭
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webViewSettings.setGeolocationDatabasePath(mContext.getFilesDir().getPath());
        // The chrome client gets the same Activity. Pages reach the JsSdkCategory object through
        // the JavaScript name "kjsJsBridge".
        webView.setWebChromeClient(new MyWebChromeClient(mContext));
        //添加JS交互
        JsSdkCategory jsDataCategory = new JsSdkCategory(mContext);
        webView.addJavascriptInterface(jsDataCategory, "kjsJsBridge");
        //添加下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                downloadByBrowser(url);
            }
        });
        //长按图片时拦截长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = webView.getHitTestResult();
                boolean isLongClick;
                // Returns true for image and image-link hits, which consumes the long press so the
                // WebView's default image handling does not run. Any other long press is passed
                // on.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    isLongClick = true;
                } else {
                    isLongClick = false;
                }
                return isLongClick;
            }
        });
    }

    /**
     * A null URL is ignored. Otherwise an ACTION_VIEW intent with the browsable category is
     * started from the Activity stored by the last setWebView call.
     */
    private void downloadByBrowser(String url) {
        if (StringUtil.isNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * Picks "&" if the URL already has a query and "?" if it does not. For example "a?b=1" gives
     * "&" and "a" gives "?".
     */
    private String getUrlAppend(String url) {
        if (url.contains("?")) {
            return "&";
        } else {
            return "?";
        }
    }

    //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等比如
    public static class MyWebChromeClient extends WebChromeClient {

        private PermissionRequest request;
        private Activity activity;

        /**
         * Keeps the hosting Activity for the lifetime of the client.
         */
        public MyWebChromeClient(Activity mContext) {
            this.activity = mContext;
        }

        //获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        // 网页选择文件
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Reads the first accept type, so the accept-type array must not be empty here.
            String mType = fileChooserParams.getAcceptTypes()[0];
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }

        //进度加载
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        public void enterTrtcFaceVerify() {
        }

        public boolean enterOldModeFaceVerify(boolean isOldMode) {
            return false;
        }
    }

}
