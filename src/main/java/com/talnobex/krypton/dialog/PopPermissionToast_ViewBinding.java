/*
 * Connects PopPermissionToast's two text fields to the views in its layout: ButterKnife.bind
 * constructs this class with the popup and its content view, and unbind later clears those fields.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopPermissionToast_ViewBinding implements Unbinder {
  private PopPermissionToast target;

  public PopPermissionToast_ViewBinding(PopPermissionToast target, View source) {
    this.target = target;

    // Fails with an error naming the field if the layout has no view with this id or that view is
    // not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PopPermissionToast target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw instead of repeating the
    // work.
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
  }
}
