/*
 * Binds a PayOldActivity to its layout through ButterKnife. The constructor looks up six required
 * views into the activity's fields and puts debounced click listeners on four more views, and
 * every listener forwards to the activity's OnClick. Each lookup throws if its id is not found
 * under the source view, so the layout must already be in place. unbind undoes all of this once:
 * it clears the activity fields, detaches the listeners and drops its own references.
 */
package com.talnobex.krypton.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PayOldActivity_ViewBinding implements Unbinder {
  private PayOldActivity target;

  /**
   * These four fields keep the clickable views so that unbind can remove their listeners later.
   */
  private View view7f0901f0;

  private View view7f0901f3;

  private View view7f0901de;

  private View view7f0901f7;

  public PayOldActivity_ViewBinding(PayOldActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PayOldActivity_ViewBinding(final PayOldActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_check_wallet = Utils.findRequiredViewAsType(source, R.id.iv_check_wallet, "field 'iv_check_wallet'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    target.tv_price_too_much = Utils.findRequiredViewAsType(source, R.id.tv_price_too_much, "field 'tv_price_too_much'", TextView.class);
    target.tv_no_pay_ways = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_ways, "field 'tv_no_pay_ways'", TextView.class);
    // One local is reused for each clickable view, and the field copy is the one unbind relies on.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'OnClick'");
    view7f0901f0 = view;
    // A debouncing listener ignores a click that follows another within its short window, so rapid
    // taps reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same method, so OnClick has to tell the views apart by the
        // clicked view's id.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'OnClick'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    view7f0901de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'OnClick'");
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayOldActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_check_wallet = null;
    target.tv_price = null;
    target.tv_wallet_money = null;
    target.tv_price_too_much = null;
    target.tv_no_pay_ways = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
  }
}
