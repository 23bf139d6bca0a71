/*
 * Binds the group row's holder to its views: the constructor looks up the title text, the group
 * list and the QR image by id in the row and stores them on the holder. unbind later clears those
 * fields so the holder stops referencing the views.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsDetail$ViewHolderGoodsGroups_ViewBinding implements Unbinder {
  private AdapterGoodsDetail.ViewHolderGoodsGroups target;

  @UiThread
  public AdapterGoodsDetail$ViewHolderGoodsGroups_ViewBinding(
      AdapterGoodsDetail.ViewHolderGoodsGroups target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvGoodsQqGroups = Utils.findRequiredViewAsType(source, R.id.rvGoodsQqGroups, "field 'rvGoodsQqGroups'", RecyclerView.class);
    target.ivGroupQr = Utils.findRequiredViewAsType(source, R.id.ivGroupQr, "field 'ivGroupQr'", LXRoundImageView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsDetail.ViewHolderGoodsGroups target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvGoodsQqGroups = null;
    target.ivGroupQr = null;
  }
}
