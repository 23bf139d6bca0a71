/*
 * ButterKnife binding for ActivityChargeActivity that looks up its payment-option rows, check
 * icons and text views in the view tree and writes them into the activity's fields. It also routes
 * twelve clickable views to the activity's single OnClick(View) method, which must tell them apart
 * by view id. The constructor must run after the activity's layout is in place, because every
 * lookup is required and fails if the id is absent. unbind() reverses the work: it nulls the
 * activity fields and detaches every click listener, and it may be called only once per binding.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ActivityChargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; it is set to null by unbind(), and that null is what makes a second
   * unbind() call fail.
   */
  private ActivityChargeActivity target;

  /**
   * Each *View field keeps a clicked view only so unbind() can later remove its listener; the
   * activity never sees these fields.
   */
  private View llAliView;

  private View llWxView;

  private View llAliZjView;

  private View llWxZjView;

  private View llAli22View;

  private View llWx22View;

  private View llAliTlView;

  private View llBankTlView;

  private View llBottomView;

  private View llDismissView;

  private View btnSureView;

  private View llWalletView;

  /**
   * Convenience form that uses the window's decor view as the search root, so the activity's
   * content view must already be set when this runs.
   */
  public ActivityChargeActivity_ViewBinding(ActivityChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each view, findRequiredView throws IllegalStateException if the id is missing, and the
   * description string (for example "field 'll_ali' and method 'OnClick'") names what was expected
   * in that message.
   */
  public ActivityChargeActivity_ViewBinding(final ActivityChargeActivity target, View source) {
    this.target = target;

    View view;
    // The found view is both cast into the activity's LinearLayout field and given a listener;
    // castView fails if the layout declares a different widget type for the id.
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'OnClick'");
    target.ll_ali = Utils.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    llAliView = view;
    // DebouncingOnClickListener drops a repeat click that lands before its reset runs, so OnClick
    // is not fired twice by a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'OnClick'");
    target.ll_wx = Utils.castView(view, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_zj, "field 'll_ali_zj' and method 'OnClick'");
    target.ll_ali_zj = Utils.castView(view, R.id.ll_ali_zj, "field 'll_ali_zj'", LinearLayout.class);
    llAliZjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_zj, "field 'll_wx_zj' and method 'OnClick'");
    target.ll_wx_zj = Utils.castView(view, R.id.ll_wx_zj, "field 'll_wx_zj'", LinearLayout.class);
    llWxZjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_22, "field 'll_ali_22' and method 'OnClick'");
    target.ll_ali_22 = Utils.castView(view, R.id.ll_ali_22, "field 'll_ali_22'", LinearLayout.class);
    llAli22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_22, "field 'll_wx_22' and method 'OnClick'");
    target.ll_wx_22 = Utils.castView(view, R.id.ll_wx_22, "field 'll_wx_22'", LinearLayout.class);
    llWx22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_tl, "field 'll_ali_tl' and method 'OnClick'");
    target.ll_ali_tl = Utils.castView(view, R.id.ll_ali_tl, "field 'll_ali_tl'", LinearLayout.class);
    llAliTlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_tl, "field 'll_bank_tl' and method 'OnClick'");
    target.ll_bank_tl = Utils.castView(view, R.id.ll_bank_tl, "field 'll_bank_tl'", LinearLayout.class);
    llBankTlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These icon and text views are only assigned to fields and get no listeners; the activity
    // toggles or fills them itself.
    target.iv_check_ali = Utils.findRequiredViewAsType(source, R.id.iv_check_ali, "field 'iv_check_ali'", ImageView.class);
    target.iv_check_wx = Utils.findRequiredViewAsType(source, R.id.iv_check_wx, "field 'iv_check_wx'", ImageView.class);
    target.iv_check_ali_zj = Utils.findRequiredViewAsType(source, R.id.iv_check_ali_zj, "field 'iv_check_ali_zj'", ImageView.class);
    target.iv_check_wx_zj = Utils.findRequiredViewAsType(source, R.id.iv_check_wx_zj, "field 'iv_check_wx_zj'", ImageView.class);
    target.iv_check_ali_22 = Utils.findRequiredViewAsType(source, R.id.iv_check_ali_22, "field 'iv_check_ali_22'", ImageView.class);
    target.iv_check_wx_22 = Utils.findRequiredViewAsType(source, R.id.iv_check_wx_22, "field 'iv_check_wx_22'", ImageView.class);
    target.iv_check_ali_tl = Utils.findRequiredViewAsType(source, R.id.iv_check_ali_tl, "field 'iv_check_ali_tl'", ImageView.class);
    target.iv_check_bank_tl = Utils.findRequiredViewAsType(source, R.id.iv_check_bank_tl, "field 'iv_check_bank_tl'", ImageView.class);
    target.iv_check_wallet = Utils.findRequiredViewAsType(source, R.id.iv_check_wallet, "field 'iv_check_wallet'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    // The bottom, dismiss, confirm and wallet views are looked up only to attach OnClick and are
    // not stored on the activity, so their description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'OnClick'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'OnClick'");
    llDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'OnClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before being cleared, so the field nulling below still has a
    // reference while this.target already reads as unbound.
    ActivityChargeActivity target = this.target;
    // A second unbind() call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be released even if the activity
    // object outlives it.
    target.ll_ali = null;
    target.ll_wx = null;
    target.ll_ali_zj = null;
    target.ll_wx_zj = null;
    target.ll_ali_22 = null;
    target.ll_wx_22 = null;
    target.ll_ali_tl = null;
    target.ll_bank_tl = null;
    target.iv_check_ali = null;
    target.iv_check_wx = null;
    target.iv_check_ali_zj = null;
    target.iv_check_wx_zj = null;
    target.iv_check_ali_22 = null;
    target.iv_check_wx_22 = null;
    target.iv_check_ali_tl = null;
    target.iv_check_bank_tl = null;
    target.iv_check_wallet = null;
    target.tv_price = null;
    target.tv_wallet_money = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the views.
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llAliZjView.setOnClickListener(null);
    llAliZjView = null;
    llWxZjView.setOnClickListener(null);
    llWxZjView = null;
    llAli22View.setOnClickListener(null);
    llAli22View = null;
    llWx22View.setOnClickListener(null);
    llWx22View = null;
    llAliTlView.setOnClickListener(null);
    llAliTlView = null;
    llBankTlView.setOnClickListener(null);
    llBankTlView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    llDismissView.setOnClickListener(null);
    llDismissView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
  }
}
