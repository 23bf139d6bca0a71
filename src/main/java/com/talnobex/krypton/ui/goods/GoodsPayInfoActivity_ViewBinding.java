/*
 * Connects the activity's annotated fields to views looked up by id under a root view, and
 * attaches a debounced click listener on tv_order that forwards to the activity's onClick. The
 * constructor fills every field and the listener. unbind clears them all and detaches the
 * listener, and it can succeed only once per binding.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.pay.EnsureView;
import com.talnobex.krypton.ui.pay.PaymentMethodListView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.kjs.GoodsTopInfo;

public class GoodsPayInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind also checks it to tell whether bindings were already cleared.
     */
    private GoodsPayInfoActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View tvOrderView;

    @UiThread
    public GoodsPayInfoActivity_ViewBinding(GoodsPayInfoActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout,
        // which must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsPayInfoActivity_ViewBinding(GoodsPayInfoActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, when the id is missing or the view has
        // another type, instead of leaving the field null.
        target.tvPriceTooMuch = Utils.findRequiredViewAsType(source, R.id.tvPriceTooMuch, "field 'tvPriceTooMuch'", TextView.class);
        target.rvPayMethod = Utils.findRequiredViewAsType(source, R.id.rvPayMethod, "field 'rvPayMethod'", PaymentMethodListView.class);
        target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensureView, "field 'ensureView'", EnsureView.class);
        target.couponEntry = Utils.findRequiredView(source, R.id.order_coupon_entry, "field 'couponEntry'");
        target.couponValue = Utils.findRequiredViewAsType(source, R.id.order_coupon_value, "field 'couponValue'", TextView.class);
        target.couponSaving = Utils.findRequiredViewAsType(source, R.id.order_coupon_saving, "field 'couponSaving'", TextView.class);
        target.tv_time_left = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tv_time_left'", TextView.class);
        target.ll_bp_con = Utils.findRequiredViewAsType(source, R.id.ll_bp_con, "field 'll_bp_con'", LinearLayout.class);
        target.iv_transfer_bp = Utils.findRequiredViewAsType(source, R.id.iv_transfer_bp, "field 'iv_transfer_bp'", ImageView.class);
        target.rl_can_bp = Utils.findRequiredViewAsType(source, R.id.rl_can_bp, "field 'rl_can_bp'", RelativeLayout.class);
        target.tv_not_bp = Utils.findRequiredViewAsType(source, R.id.tv_not_bp, "field 'tv_not_bp'", TextView.class);
        target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", GoodsPrice.class);
        target.tv_minus_intention = Utils.findRequiredViewAsType(source, R.id.tv_minus_intention, "field 'tv_minus_intention'", TextView.class);
        target.goods_top_info = Utils.findRequiredViewAsType(source, R.id.goods_top_info, "field 'goods_top_info'", GoodsTopInfo.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
        tvOrderView = view;
        // Drops a click that follows closely after one already handled, before onClick applies its
        // own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsPayInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvPriceTooMuch = null;
        target.rvPayMethod = null;
        target.ensureView = null;
        target.couponEntry = null;
        target.couponValue = null;
        target.couponSaving = null;
        target.tv_time_left = null;
        target.ll_bp_con = null;
        target.iv_transfer_bp = null;
        target.rl_can_bp = null;
        target.tv_not_bp = null;
        target.tv_price_total = null;
        target.tv_minus_intention = null;
        target.goods_top_info = null;
        target.tv_title = null;
        // Detaching the listener stops the view from holding this binding and, through it, the
        // activity.
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
    }
}
