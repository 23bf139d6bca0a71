/*
 * Finds the single title view of one letter row in the source view and stores it on the holder;
 * unbind clears it and throws if called twice.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterLetter$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterLetter.MyViewHolder target;

  @UiThread
  public AdapterLetter$MyViewHolder_ViewBinding(AdapterLetter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLetter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field releases the holder's reference to the TextView.
    target.tv_title = null;
  }
}
