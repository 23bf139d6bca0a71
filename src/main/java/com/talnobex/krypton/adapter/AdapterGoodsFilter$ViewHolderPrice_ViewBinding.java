/*
 * Looks up the price row's two EditTexts for the typed price range and its RecyclerView of preset
 * ranges, stores them in the holder, and releases them on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsFilter$ViewHolderPrice_ViewBinding implements Unbinder {
  private AdapterGoodsFilter.ViewHolderPrice target;

  public AdapterGoodsFilter$ViewHolderPrice_ViewBinding(AdapterGoodsFilter.ViewHolderPrice target,
      View source) {
    this.target = target;

    // These lookups also throw if the views with these ids are not EditTexts, so the layout must
    // use EditText or a subclass of it there.
    target.ed_price_start = Utils.findRequiredViewAsType(source, R.id.ed_price_start, "field 'ed_price_start'", EditText.class);
    target.ed_price_end = Utils.findRequiredViewAsType(source, R.id.ed_price_end, "field 'ed_price_end'", EditText.class);
    target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsFilter.ViewHolderPrice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_price_start = null;
    target.ed_price_end = null;
    target.rv_price = null;
  }
}
