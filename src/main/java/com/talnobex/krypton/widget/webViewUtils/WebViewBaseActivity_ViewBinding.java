package com.talnobex.krypton.widget.webViewUtils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WebViewBaseActivity_ViewBinding implements Unbinder {
  private WebViewBaseActivity target;

  public WebViewBaseActivity_ViewBinding(WebViewBaseActivity target, View source) {
    this.target = target;

    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_actionbar_title = null;
    target.progressBar = null;
    target.webView = null;
    target.actionbar = null;
    target.btn_left = null;
  }
}
