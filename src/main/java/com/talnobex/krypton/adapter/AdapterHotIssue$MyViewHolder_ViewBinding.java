/*
 * Links the hot-issue row holder to its layout: the constructor looks up tv_title in the row view
 * and stores it on the holder as a TextView.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterHotIssue$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterHotIssue.MyViewHolder target;

  public AdapterHotIssue$MyViewHolder_ViewBinding(AdapterHotIssue.MyViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterHotIssue.MyViewHolder target = this.target;
    // Clearing target first makes unbind work once; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
