/*
 * Connects the twenty-one fields of an AdapterGoodsList.ViewHolder to the matching children of the
 * inflated row by resource id, and sets every one of them back to null when unbind is called. Each
 * lookup is required, so a layout that lacks an id, or holds a view of another class under it,
 * makes the constructor throw rather than leave a field null. The held target is what limits
 * unbind to a single call.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

public class AdapterGoodsList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards.
   */
  private AdapterGoodsList.ViewHolder target;

  public AdapterGoodsList$ViewHolder_ViewBinding(AdapterGoodsList.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the exception message if this lookup fails.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.iv_image_xxl = Utils.findRequiredViewAsType(source, R.id.iv_image_xxl, "field 'iv_image_xxl'", ImageView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.iv_goods_indemnity_no = Utils.findRequiredViewAsType(source, R.id.iv_goods_indemnity_no, "field 'iv_goods_indemnity_no'", ImageView.class);
    target.iv_goods_indemnity = Utils.findRequiredViewAsType(source, R.id.iv_goods_indemnity, "field 'iv_goods_indemnity'", ImageView.class);
    target.iv_goods_preferred = Utils.findRequiredViewAsType(source, R.id.iv_goods_preferred, "field 'iv_goods_preferred'", ImageView.class);
    target.iv_goods_transfer = Utils.findRequiredViewAsType(source, R.id.iv_goods_transfer, "field 'iv_goods_transfer'", ImageView.class);
    target.iv_goods_transfer_notice = Utils.findRequiredViewAsType(source, R.id.iv_goods_transfer_notice, "field 'iv_goods_transfer_notice'", ImageView.class);
    target.iv_goods_sincere = Utils.findRequiredViewAsType(source, R.id.iv_goods_sincere, "field 'iv_goods_sincere'", ImageView.class);
    target.iv_goods_installment = Utils.findRequiredViewAsType(source, R.id.iv_goods_installment, "field 'iv_goods_installment'", ImageView.class);
    // view_point is declared as a plain View, so it is looked up without a class check.
    target.view_point = Utils.findRequiredView(source, R.id.view_point, "field 'view_point'");
    target.tv_time_or_status = Utils.findRequiredViewAsType(source, R.id.tv_time_or_status, "field 'tv_time_or_status'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    // goods_price is a GoodsPrice widget, and the adapter sets the row's price string on it.
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", GoodsPrice.class);
    target.ll_general = Utils.findRequiredViewAsType(source, R.id.ll_general, "field 'll_general'", LinearLayout.class);
    // The general-layout image is an LXRoundImageView, while the goods-layout image above is a
    // plain ImageView.
    target.iv_image_general_xxl = Utils.findRequiredViewAsType(source, R.id.iv_image_general_xxl, "field 'iv_image_general_xxl'", LXRoundImageView.class);
    target.tv_general_title = Utils.findRequiredViewAsType(source, R.id.tv_general_title, "field 'tv_general_title'", TextView.class);
    target.tv_general_price = Utils.findRequiredViewAsType(source, R.id.tv_general_price, "field 'tv_general_price'", TextView.class);
    target.tv_sales_month = Utils.findRequiredViewAsType(source, R.id.tv_sales_month, "field 'tv_sales_month'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsList.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is released here, so the holder no longer refers to the
    // row's views after unbinding.
    target.rl_item = null;
    target.ll_goods = null;
    target.iv_image_xxl = null;
    target.ll_tags = null;
    target.iv_goods_indemnity_no = null;
    target.iv_goods_indemnity = null;
    target.iv_goods_preferred = null;
    target.iv_goods_transfer = null;
    target.iv_goods_transfer_notice = null;
    target.iv_goods_sincere = null;
    target.iv_goods_installment = null;
    target.view_point = null;
    target.tv_time_or_status = null;
    target.tv_title = null;
    target.tv_sub_title = null;
    target.goods_price = null;
    target.ll_general = null;
    target.iv_image_general_xxl = null;
    target.tv_general_title = null;
    target.tv_general_price = null;
    target.tv_sales_month = null;
  }
}
