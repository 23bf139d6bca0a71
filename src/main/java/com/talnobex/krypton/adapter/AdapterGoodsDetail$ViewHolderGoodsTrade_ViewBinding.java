/*
 * Binds the trade row's holder: the constructor finds the title, the trade area, the normal and
 * transfer order layouts, three bottom views and the transfer info image by id, and stores them on
 * the holder. unbind sets all of them to null. Every lookup is required, so a layout missing any
 * of these ids makes the constructor throw.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsDetail$ViewHolderGoodsTrade_ViewBinding implements Unbinder {
  private AdapterGoodsDetail.ViewHolderGoodsTrade target;

  @UiThread
  public AdapterGoodsDetail$ViewHolderGoodsTrade_ViewBinding(
      AdapterGoodsDetail.ViewHolderGoodsTrade target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTrade = Utils.findRequiredViewAsType(source, R.id.llTrade, "field 'llTrade'", LinearLayout.class);
    target.ll_order_normal = Utils.findRequiredViewAsType(source, R.id.ll_order_normal, "field 'll_order_normal'", LinearLayout.class);
    target.ll_order_transfer = Utils.findRequiredViewAsType(source, R.id.ll_order_transfer, "field 'll_order_transfer'", LinearLayout.class);
    // view40, view70 and view140 are fetched without a type check, so they may be any kind of
    // view.
    target.view40 = Utils.findRequiredView(source, R.id.view40, "field 'view40'");
    target.view70 = Utils.findRequiredView(source, R.id.view70, "field 'view70'");
    target.view140 = Utils.findRequiredView(source, R.id.view140, "field 'view140'");
    target.iv_goods_transfer_info = Utils.findRequiredViewAsType(source, R.id.iv_goods_transfer_info, "field 'iv_goods_transfer_info'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsDetail.ViewHolderGoodsTrade target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.llTrade = null;
    target.ll_order_normal = null;
    target.ll_order_transfer = null;
    target.view40 = null;
    target.view70 = null;
    target.view140 = null;
    target.iv_goods_transfer_info = null;
  }
}
