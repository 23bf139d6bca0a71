package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WebViewFaDaDaActivity_ViewBinding implements Unbinder {
  private WebViewFaDaDaActivity target;

  public WebViewFaDaDaActivity_ViewBinding(WebViewFaDaDaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewFaDaDaActivity_ViewBinding(WebViewFaDaDaActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFaDaDaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.actionbar = null;
    target.btn_left = null;
    target.tv_actionbar_title = null;
  }
}
