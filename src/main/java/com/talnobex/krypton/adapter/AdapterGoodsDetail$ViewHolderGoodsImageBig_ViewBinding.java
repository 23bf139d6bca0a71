/*
 * Binds the big-image row's holder: the constructor finds the title bar and the goods image by id
 * in the row and assigns them to the holder. unbind nulls both fields and the target.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsDetail$ViewHolderGoodsImageBig_ViewBinding implements Unbinder {
  private AdapterGoodsDetail.ViewHolderGoodsImageBig target;

  @UiThread
  public AdapterGoodsDetail$ViewHolderGoodsImageBig_ViewBinding(
      AdapterGoodsDetail.ViewHolderGoodsImageBig target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists or if it has another type, and the quoted
    // field name is used in that error.
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.llTitleContainer, "field 'llTitleContainer'", LinearLayout.class);
    target.ivGoodsScreen = Utils.findRequiredViewAsType(source, R.id.ivGoodsScreen, "field 'ivGoodsScreen'", LXRoundImageView.class);
  }

  @Override
  public void unbind() {
    AdapterGoodsDetail.ViewHolderGoodsImageBig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleContainer = null;
    target.ivGoodsScreen = null;
  }
}
