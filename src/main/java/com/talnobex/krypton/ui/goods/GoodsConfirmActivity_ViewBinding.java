package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.pay.EnsureView;
import com.talnobex.krypton.ui.pay.PaymentMethodListView;
import com.talnobex.krypton.ui.pay.PaymentRuleView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsTopInfo;

public class GoodsConfirmActivity_ViewBinding implements Unbinder {
  private GoodsConfirmActivity target;

  private View tvBuyView;

  public GoodsConfirmActivity_ViewBinding(GoodsConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsConfirmActivity_ViewBinding(final GoodsConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensureView, "field 'ensureView'", EnsureView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'buyButton' and method 'onClick'");
    target.buyButton = Utils.castView(view, R.id.tv_buy, "field 'buyButton'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.tvPriceTooMuch = Utils.findRequiredViewAsType(source, R.id.tvPriceTooMuch, "field 'tvPriceTooMuch'", TextView.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", GoodsPrice.class);
    target.couponEntry = Utils.findRequiredView(source, R.id.order_coupon_entry, "field 'couponEntry'");
    target.couponValue = Utils.findRequiredViewAsType(source, R.id.order_coupon_value, "field 'couponValue'", TextView.class);
    target.couponSaving = Utils.findRequiredViewAsType(source, R.id.order_coupon_saving, "field 'couponSaving'", TextView.class);
    target.quotePriceStatus = Utils.findRequiredViewAsType(source, R.id.order_quote_price_status, "field 'quotePriceStatus'", TextView.class);
    target.quoteError = Utils.findRequiredViewAsType(source, R.id.order_quote_error, "field 'quoteError'", TextView.class);
    target.rvPayMethod = Utils.findRequiredViewAsType(source, R.id.rvPayMethod, "field 'rvPayMethod'", PaymentMethodListView.class);
    target.goods_top_info = Utils.findRequiredViewAsType(source, R.id.goods_top_info, "field 'goods_top_info'", GoodsTopInfo.class);
    target.paymentRuleView = Utils.findRequiredViewAsType(source, R.id.paymentRuleView, "field 'paymentRuleView'", PaymentRuleView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_can_bp = Utils.findRequiredViewAsType(source, R.id.rl_can_bp, "field 'rl_can_bp'", RelativeLayout.class);
    target.tv_not_bp = Utils.findRequiredViewAsType(source, R.id.tv_not_bp, "field 'tv_not_bp'", TextView.class);
    target.tv_minus_intention = Utils.findRequiredViewAsType(source, R.id.tv_minus_intention, "field 'tv_minus_intention'", TextView.class);
    target.ll_bp_con = Utils.findRequiredViewAsType(source, R.id.ll_bp_con, "field 'll_bp_con'", LinearLayout.class);
    target.iv_transfer_bp = Utils.findRequiredViewAsType(source, R.id.iv_transfer_bp, "field 'iv_transfer_bp'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ensureView = null;
    target.buyButton = null;
    target.btn_left = null;
    target.tvPriceTooMuch = null;
    target.tv_price_total = null;
    target.couponEntry = null;
    target.couponValue = null;
    target.couponSaving = null;
    target.quotePriceStatus = null;
    target.quoteError = null;
    target.rvPayMethod = null;
    target.goods_top_info = null;
    target.paymentRuleView = null;
    target.tv_title = null;
    target.rl_can_bp = null;
    target.tv_not_bp = null;
    target.tv_minus_intention = null;
    target.ll_bp_con = null;
    target.iv_transfer_bp = null;

    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
