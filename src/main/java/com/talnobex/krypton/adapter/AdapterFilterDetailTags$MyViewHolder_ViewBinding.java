/*
 * Binds a view holder's tv_title field to the required TextView with id tv_title inside the item
 * view. unbind() clears that field and the stored target.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterFilterDetailTags$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterDetailTags.MyViewHolder target;

  public AdapterFilterDetailTags$MyViewHolder_ViewBinding(AdapterFilterDetailTags.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterFilterDetailTags.MyViewHolder target = this.target;
    // The target is nulled before the field is cleared, so a second unbind() throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
