package com.talnobex.krypton.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131231252;

  private View view2131231269;

  private View view2131230855;

  private View view2131231406;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_no_pay_ways = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_ways, "field 'tv_no_pay_ways'", TextView.class);
    target.tv_price_too_much = Utils.findRequiredViewAsType(source, R.id.tv_price_too_much, "field 'tv_price_too_much'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    target.iv_check_wallet = Utils.findRequiredViewAsType(source, R.id.iv_check_wallet, "field 'iv_check_wallet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'OnClick'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'OnClick'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'OnClick'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_no_pay_ways = null;
    target.tv_price_too_much = null;
    target.recyclerView = null;
    target.tv_wallet_money = null;
    target.iv_check_wallet = null;

    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
  }
}
