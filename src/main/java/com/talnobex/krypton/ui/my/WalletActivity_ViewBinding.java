/*
 * Binds WalletActivity's annotated view fields to views in its layout and routes taps on six views
 * to the activity's OnClick. The constructor looks up each view by id, assigns it to the target
 * field and, for the clickable views, attaches a DebouncingOnClickListener. Those six clickable
 * views are also kept here so that unbind can detach them later. unbind reverses all of this once
 * and must not be called twice.
 */
package com.talnobex.krypton.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private WalletActivity target;

  private View llItemAliView;
  private View llItemBankView;
  private View tvWalletAliChangeView;
  private View tvWalletBankChangeView;
  private View tvRecordView;
  private View tvCaseView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws when the id is missing from source, so a layout lacking any
   * bound id stops binding at that lookup.
   */
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_item_ali, "field 'll_item_ali' and method 'OnClick'");
    target.ll_item_ali = Utils.castView(view, R.id.ll_item_ali, "field 'll_item_ali'", LinearLayout.class);
    llItemAliView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled; this is in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_bank, "field 'll_item_bank' and method 'OnClick'");
    target.ll_item_bank = Utils.castView(view, R.id.ll_item_bank, "field 'll_item_bank'", LinearLayout.class);
    llItemBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_wallet_ali = Utils.findRequiredViewAsType(source, R.id.iv_wallet_ali, "field 'iv_wallet_ali'", ImageView.class);
    target.iv_wallet_bank = Utils.findRequiredViewAsType(source, R.id.iv_wallet_bank, "field 'iv_wallet_bank'", ImageView.class);
    target.tv_wallet_ali = Utils.findRequiredViewAsType(source, R.id.tv_wallet_ali, "field 'tv_wallet_ali'", TextView.class);
    target.tv_wallet_bank = Utils.findRequiredViewAsType(source, R.id.tv_wallet_bank, "field 'tv_wallet_bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet_ali_change, "field 'tv_wallet_change_ali' and method 'OnClick'");
    target.tv_wallet_change_ali = Utils.castView(view, R.id.tv_wallet_ali_change, "field 'tv_wallet_change_ali'", TextView.class);
    tvWalletAliChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_bank_change, "field 'tv_wallet_change_bank' and method 'OnClick'");
    target.tv_wallet_change_bank = Utils.castView(view, R.id.tv_wallet_bank_change, "field 'tv_wallet_change_bank'", TextView.class);
    tvWalletBankChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_wallet_fee_ali = Utils.findRequiredViewAsType(source, R.id.tv_wallet_ali_fee, "field 'tv_wallet_fee_ali'", TextView.class);
    target.tv_wallet_fee_bank = Utils.findRequiredViewAsType(source, R.id.tv_wallet_bank_fee, "field 'tv_wallet_fee_bank'", TextView.class);
    target.tv_wallet_note = Utils.findRequiredViewAsType(source, R.id.tv_wallet_note, "field 'tv_wallet_note'", TextView.class);
    // tv_record and tv_case have no field in the activity; their views are kept only so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'OnClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_case, "method 'OnClick'");
    tvCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the target first so a second call hits the exception. It then nulls every bound field
   * and detaches each stored listener, because those listeners hold a reference to the activity.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_cash = null;
    target.ed_money = null;
    target.ll_item_ali = null;
    target.ll_item_bank = null;
    target.iv_wallet_ali = null;
    target.iv_wallet_bank = null;
    target.tv_wallet_ali = null;
    target.tv_wallet_bank = null;
    target.tv_wallet_change_ali = null;
    target.tv_wallet_change_bank = null;
    target.tv_wallet_fee_ali = null;
    target.tv_wallet_fee_bank = null;
    target.tv_wallet_note = null;

    llItemAliView.setOnClickListener(null);
    llItemAliView = null;
    llItemBankView.setOnClickListener(null);
    llItemBankView = null;
    tvWalletAliChangeView.setOnClickListener(null);
    tvWalletAliChangeView = null;
    tvWalletBankChangeView.setOnClickListener(null);
    tvWalletBankChangeView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvCaseView.setOnClickListener(null);
    tvCaseView = null;
  }
}
