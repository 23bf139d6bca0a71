/*
 * Fills the views of an AdapterPayWayList.ViewHolder from its row layout and clears them again on
 * unbind. The constructor looks up each id in the given source view and stores it in the matching
 * holder field. unbind then drops the holder and nulls the same eight fields, so the two steps run
 * in that order, once each.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterPayWayList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPayWayList.ViewHolder target;

  public AdapterPayWayList$ViewHolder_ViewBinding(AdapterPayWayList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or the view is not of the
    // stated type, so the layout and these field types must change together.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tvJdPayMarketDesc = Utils.findRequiredViewAsType(source, R.id.tvJdPayMarketDesc, "field 'tvJdPayMarketDesc'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.ivHbFqDesc = Utils.findRequiredViewAsType(source, R.id.ivHbFqDesc, "field 'ivHbFqDesc'", ImageView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.rvAntPay = Utils.findRequiredViewAsType(source, R.id.rvAntPay, "field 'rvAntPay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterPayWayList.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_discount = null;
    target.tvJdPayMarketDesc = null;
    target.iv_icon = null;
    target.iv_check = null;
    target.ivHbFqDesc = null;
    target.ll_item = null;
    target.rvAntPay = null;
  }
}
