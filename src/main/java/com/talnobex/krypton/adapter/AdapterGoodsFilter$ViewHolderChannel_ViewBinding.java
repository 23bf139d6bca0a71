/*
 * Looks up the channel row's four RecyclerViews in the inflated row view and stores them in the
 * holder's fields, then clears those fields and its own reference again on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsFilter$ViewHolderChannel_ViewBinding implements Unbinder {
  private AdapterGoodsFilter.ViewHolderChannel target;

  public AdapterGoodsFilter$ViewHolderChannel_ViewBinding(AdapterGoodsFilter.ViewHolderChannel target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the view or the
    // view found is not a RecyclerView, so the row layout must contain all four ids.
    target.rv_channel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rv_channel'", RecyclerView.class);
    target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
    target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", RecyclerView.class);
    target.rv_detail_first = Utils.findRequiredViewAsType(source, R.id.rv_detail_first, "field 'rv_detail_first'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsFilter.ViewHolderChannel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_channel = null;
    target.rv_area = null;
    target.rv_server = null;
    target.rv_detail_first = null;
  }
}
