/*
 * Connects AliPayActivity's layout to its field and click handler: the constructor looks up
 * ed_params and btn_sure in the given root and routes btn_sure taps to OnClick, and unbind
 * reverses both.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AliPayActivity_ViewBinding implements Unbinder {
  private AliPayActivity target;

  private View btnSureView;

  public AliPayActivity_ViewBinding(AliPayActivity target) {
    // Searches from the window's decor view, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public AliPayActivity_ViewBinding(final AliPayActivity target, View source) {
    this.target = target;

    View view;
    target.ed_params = Utils.findRequiredViewAsType(source, R.id.ed_params, "field 'ed_params'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    btnSureView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession before they reach
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AliPayActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_params = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
