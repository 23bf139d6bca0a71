/*
 * ButterKnife binding for PopHomeOrder that attaches debounced click listeners to its four
 * sort-option text views. All four are routed to PopHomeOrder.OnClick, which picks the sort key
 * from the clicked view's id. No popup fields are assigned; the views are kept here only so
 * unbind() can detach them. unbind() may be called once, and a second call throws.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopHomeOrder_ViewBinding implements Unbinder {
  private PopHomeOrder target;

  private View tvDefaultView;

  private View tvUpperAtDescView;

  private View tvPriceAscView;

  private View tvPriceDescView;

  /**
   * Unlike activity bindings, this class has only a source-taking constructor, because the popup
   * has no window of its own to search.
   */
  public PopHomeOrder_ViewBinding(final PopHomeOrder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming "method 'OnClick'" if the layout lacks this id, so all
    // four ids must exist in popup_home_order.
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'OnClick'");
    tvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_at_desc, "method 'OnClick'");
    tvUpperAtDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_asc, "method 'OnClick'");
    tvPriceAscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_desc, "method 'OnClick'");
    tvPriceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first so that a repeated unbind() is rejected by the check above.
    PopHomeOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its captured reference to the popup before the view reference
    // itself is cleared.
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    tvUpperAtDescView.setOnClickListener(null);
    tvUpperAtDescView = null;
    tvPriceAscView.setOnClickListener(null);
    tvPriceAscView = null;
    tvPriceDescView.setOnClickListener(null);
    tvPriceDescView = null;
  }
}
