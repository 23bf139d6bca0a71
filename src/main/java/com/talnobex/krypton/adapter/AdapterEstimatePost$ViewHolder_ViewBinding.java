/*
 * Fills the single title text view of an AdapterEstimatePost row holder and sets it back to null
 * on unbind. The holder reference is cleared first, so a second unbind throws.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterEstimatePost$ViewHolder_ViewBinding implements Unbinder {
  private AdapterEstimatePost.ViewHolder target;

  public AdapterEstimatePost$ViewHolder_ViewBinding(AdapterEstimatePost.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout has no view with this id or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterEstimatePost.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
