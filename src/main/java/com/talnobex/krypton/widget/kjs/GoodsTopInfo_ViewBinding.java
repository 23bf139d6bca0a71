/*
 * Connects GoodsTopInfo's fields to views found by id under a source view, and routes taps on the
 * tag row to GoodsTopInfo.onClick. unbind nulls every field, removes that click listener and
 * clears the target, after which a second unbind fails.
 */
package com.talnobex.krypton.widget.kjs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class GoodsTopInfo_ViewBinding implements Unbinder {
  private GoodsTopInfo target;

  /**
   * Kept separately from target.ll_tags so unbind can still remove the click listener after the
   * fields are cleared.
   */
  private View llTagsView;

  public GoodsTopInfo_ViewBinding(GoodsTopInfo target) {
    this(target, target);
  }

  /**
   * target is final so the anonymous click listener below can capture it.
   */
  public GoodsTopInfo_ViewBinding(final GoodsTopInfo target, View source) {
    this.target = target;

    View view;
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", LXRoundImageView.class);
    target.wid_goods_price = Utils.findRequiredViewAsType(source, R.id.wid_goods_price, "field 'wid_goods_price'", GoodsPrice.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    // The tag row is looked up as a plain View first, so the same view can be cast to a
    // LinearLayout for the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_tags, "field 'll_tags' and method 'onClick'");
    target.ll_tags = Utils.castView(view, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    llTagsView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not open
    // two tag popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_goods_free_ensure = Utils.findRequiredViewAsType(source, R.id.iv_goods_free_ensure, "field 'iv_goods_free_ensure'", ImageView.class);
    target.iv_goods_indemnity = Utils.findRequiredViewAsType(source, R.id.iv_goods_indemnity, "field 'iv_goods_indemnity'", ImageView.class);
    target.iv_goods_preferred = Utils.findRequiredViewAsType(source, R.id.iv_goods_preferred, "field 'iv_goods_preferred'", ImageView.class);
    target.iv_goods_sincere = Utils.findRequiredViewAsType(source, R.id.iv_goods_sincere, "field 'iv_goods_sincere'", ImageView.class);
    target.iv_goods_transfer = Utils.findRequiredViewAsType(source, R.id.iv_goods_transfer, "field 'iv_goods_transfer'", ImageView.class);
    target.iv_goods_installment = Utils.findRequiredViewAsType(source, R.id.iv_goods_installment, "field 'iv_goods_installment'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsTopInfo target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.wid_goods_price = null;
    target.tv_sub_title = null;
    target.tv_area = null;
    target.ll_tags = null;
    target.iv_goods_free_ensure = null;
    target.iv_goods_indemnity = null;
    target.iv_goods_preferred = null;
    target.iv_goods_sincere = null;
    target.iv_goods_transfer = null;
    target.iv_goods_installment = null;

    // Removing the listener drops its hold on target, so the view no longer forwards clicks to the
    // unbound widget.
    llTagsView.setOnClickListener(null);
    llTagsView = null;
  }
}
