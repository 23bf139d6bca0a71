/*
 * Connects the three views of an AdapterGoodsImageSmall.ViewHolder to children of the item view,
 * looked up by resource id, and clears them again on unbind. Each lookup is required, so an absent
 * id or a view of another class throws while the holder is being built.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsImageSmall$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGoodsImageSmall.ViewHolder target;

  public AdapterGoodsImageSmall$ViewHolder_ViewBinding(AdapterGoodsImageSmall.ViewHolder target, View source) {
    this.target = target;

    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", LXRoundImageView.class);
    target.iv_goods_cover = Utils.findRequiredViewAsType(source, R.id.iv_goods_cover, "field 'iv_goods_cover'", LXRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsImageSmall.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.iv_goods_cover = null;
    target.tv_title = null;
  }
}
