/*
 * Links the image row holder to its layout: the constructor looks up image_view in the row view
 * and stores it on the holder as an ImageView.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterImageList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterImageList.ViewHolder target;

  public AdapterImageList$ViewHolder_ViewBinding(AdapterImageList.ViewHolder target, View source) {
    this.target = target;

    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterImageList.ViewHolder target = this.target;
    // target is cleared before the field, so unbind works once and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_view = null;
  }
}
