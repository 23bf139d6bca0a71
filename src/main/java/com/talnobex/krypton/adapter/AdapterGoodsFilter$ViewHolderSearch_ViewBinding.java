/*
 * Stores the search row's EditText in its holder on construction and clears it again on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGoodsFilter$ViewHolderSearch_ViewBinding implements Unbinder {
  private AdapterGoodsFilter.ViewHolderSearch target;

  public AdapterGoodsFilter$ViewHolderSearch_ViewBinding(AdapterGoodsFilter.ViewHolderSearch target,
      View source) {
    this.target = target;

    // A layout without ed_search makes the holder constructor throw rather than leave the field
    // null.
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsFilter.ViewHolderSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_search = null;
  }
}
