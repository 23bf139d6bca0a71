/*
 * Shows a web page from intent extras in the standard layout, with no coupon or see-through bar
 * handling. It tells the page to close its socket when the user presses back and again on destroy.
 * On destroy it then takes the WebView apart and stops location updates.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.MyLocationUtils;

public class WebViewImActivity extends WebViewBaseActivity {

  private String url;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    url = LxUtils.getIntentString(getIntent(), "url");
    setContentView(R.layout.activity_webview);
    final JSONObject json = new JSONObject();
    json.put("url", url);
    json.put("title", LxUtils.getIntentString(getIntent(), "title"));
    json.put("is_show_actionbar",
        LxUtils.getIntentBoolean(getIntent(), "is_show_actionbar", true));
    json.put("is_need_token", LxUtils.getIntentBoolean(getIntent(), "is_need_token", true));
    json.put("is_can_back", LxUtils.getIntentBoolean(getIntent(), "is_can_back", true));
    json.put("web_other_value", LxUtils.getIntentString(getIntent(), "web_other_value", ""));
    json.put("web_type", LxUtils.getIntentString(getIntent(), "web_type", ""));
    initView(json);
  }

  @Override public void onPageLoadFinish(WebView view, String url) {

  }

  /**
   * super.onDestroy runs first. After that, disconnectH5Socket still sees a live webView, because
   * the field is only cleared further down.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    disconnectH5Socket();
    try {
      // The clients are detached before the page is cleared and the view destroyed, so no
      // callbacks come back into the finished activity. Setting the field to null makes later
      // disconnect calls do nothing.
      if (webView != null) {
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroy();
        webView = null;
      }
    } catch (Exception e) {
      Logs.error(e);
    }

    // This is a separate try block, so a failure while tearing down the WebView still lets the
    // location listener be removed.
    try {
      MyLocationUtils.get().removeLocationUpdatesListener();
    } catch (Exception e) {
      Logs.error(e);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 返回键时断开H5 socket
    if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
      // The disconnect script runs before the base class handles back, so the page gets its chance
      // to close while the WebView is still alive.
      disconnectH5Socket();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Calls the page's global onSocketDisconnect function. It does nothing once webView has been
   * cleared.
   */
  private void disconnectH5Socket() {
    if (webView != null) {
      webView.loadUrl(
          String.format("javascript:onSocketDisconnect()"));
    }
  }
}
