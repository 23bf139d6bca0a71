/*
 * Binds the property holder's detail list from the inflated row view and nulls it when unbound.
 */
package com.talnobex.krypton.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsFilter$ViewHolderProperty_ViewBinding implements Unbinder {
  private AdapterGoodsFilter.ViewHolderProperty target;

  public AdapterGoodsFilter$ViewHolderProperty_ViewBinding(AdapterGoodsFilter.ViewHolderProperty target,
      View source) {
    this.target = target;

    // Throws, with the field name in the message, if the layout has no rv_detail or that view is
    // not a RecyclerView.
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsFilter.ViewHolderProperty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_detail = null;
  }
}
