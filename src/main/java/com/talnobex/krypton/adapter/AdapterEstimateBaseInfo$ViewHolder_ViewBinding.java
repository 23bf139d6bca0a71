/*
 * Fills the single title text view of an AdapterEstimateBaseInfo row holder and sets it back to
 * null on unbind. The holder reference is cleared first, so a second unbind throws.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterEstimateBaseInfo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterEstimateBaseInfo.ViewHolder target;

  public AdapterEstimateBaseInfo$ViewHolder_ViewBinding(AdapterEstimateBaseInfo.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout has no view with this id or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterEstimateBaseInfo.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
