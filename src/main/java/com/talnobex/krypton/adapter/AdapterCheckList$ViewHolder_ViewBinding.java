/*
 * Wires the holder's thumbnail field to the item view when constructed and clears it again on
 * unbind, so each binding is set up once and torn down once.
 */
package com.talnobex.krypton.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterCheckList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCheckList.ViewHolder target;

  public AdapterCheckList$ViewHolder_ViewBinding(AdapterCheckList.ViewHolder target, View source) {
    this.target = target;

    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", LXRoundImageView.class);
  }

  @Override
  public void unbind() {
    AdapterCheckList.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
  }
}
