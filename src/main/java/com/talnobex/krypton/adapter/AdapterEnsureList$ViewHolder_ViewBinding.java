/*
 * Fills the view fields of an AdapterEnsureList row holder by looking up each id inside the
 * inflated row view and casting it to the declared widget type, then sets them all back to null on
 * unbind. The constructor binds everything at once, and the stored holder reference is what marks
 * the binding as live, so unbind works exactly once.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

public class AdapterEnsureList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind tests it to catch a repeated unbind.
   */
  private AdapterEnsureList.ViewHolder target;

  public AdapterEnsureList$ViewHolder_ViewBinding(AdapterEnsureList.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another class, and the quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", GoodsPrice.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.ivRecommend, "field 'ivRecommend'", ImageView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.ivFree, "field 'ivFree'", ImageView.class);
    target.tvGiftTag = Utils.findRequiredViewAsType(source, R.id.tv_gift_tag, "field 'tvGiftTag'", TextView.class);
    target.tvBoughtTag = Utils.findRequiredViewAsType(source, R.id.tv_bought_tag, "field 'tvBoughtTag'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterEnsureList.ViewHolder target = this.target;
    // A second unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTitleDesc = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.llItem = null;
    target.ivRecommend = null;
    target.ivFree = null;
    target.tvGiftTag = null;
    target.tvBoughtTag = null;
  }
}
