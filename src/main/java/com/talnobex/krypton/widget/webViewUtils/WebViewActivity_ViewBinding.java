/*
 * Binds this activity's action bar and status-bar placeholder views from the layout onto its
 * fields, after the base class has bound its own views. unbind clears these fields before handing
 * off to the base, and throws if it is called a second time.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WebViewActivity_ViewBinding extends WebViewBaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With no source view given, the window's decor view is used as the root for finding the
    // views.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'll_action_bar'", LinearLayout.class);
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
  }

  @Override public void unbind() {
    WebViewActivity target = this.target;
    // Clearing target on the first call is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_action_bar = null;
    target.view_status_bar = null;

    super.unbind();
  }
}
