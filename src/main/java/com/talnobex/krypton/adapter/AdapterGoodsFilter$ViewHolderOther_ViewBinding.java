/*
 * Fills the other-filters holder's single list field from the inflated row view and nulls it again
 * on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsFilter$ViewHolderOther_ViewBinding implements Unbinder {
  private AdapterGoodsFilter.ViewHolderOther target;

  public AdapterGoodsFilter$ViewHolderOther_ViewBinding(AdapterGoodsFilter.ViewHolderOther target,
      View source) {
    this.target = target;

    target.rv_others = Utils.findRequiredViewAsType(source, R.id.rv_others, "field 'rv_others'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nulling the reference before clearing the field makes a second unbind throw instead of
    // quietly running again.
    AdapterGoodsFilter.ViewHolderOther target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_others = null;
  }
}
