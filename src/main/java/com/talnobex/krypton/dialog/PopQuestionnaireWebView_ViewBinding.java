/*
 * Binds PopQuestionnaireWebView's WebView field and sends clicks on the close button to its
 * onClick method; ButterKnife.bind constructs it with the popup and its content view.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopQuestionnaireWebView_ViewBinding implements Unbinder {
  private PopQuestionnaireWebView target;

  /**
   * Kept as a field so that unbind can detach the click listener from the button.
   */
  private View btnLeft;

  public PopQuestionnaireWebView_ViewBinding(final PopQuestionnaireWebView target, View source) {
    this.target = target;

    target.webViewQuestionnaire = Utils.findRequiredViewAsType(source, R.id.webViewQuestionnaire, "field 'webViewQuestionnaire'", WebView.class);
    btnLeft = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    // The debouncing listener filters rapid repeat clicks before forwarding them, in addition to
    // the ClickUtils check inside onClick.
    btnLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopQuestionnaireWebView target = this.target;
    // A second unbind throws here because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewQuestionnaire = null;

    btnLeft.setOnClickListener(null);
    btnLeft = null;
  }
}
