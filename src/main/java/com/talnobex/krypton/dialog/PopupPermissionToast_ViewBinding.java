/*
 * Binds tv_title and tv_desc of a PopupPermissionToast from the source view by id and type, and
 * unbind clears both fields and the held target.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopupPermissionToast_ViewBinding implements Unbinder {
  private PopupPermissionToast target;

  public PopupPermissionToast_ViewBinding(PopupPermissionToast target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupPermissionToast target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
  }
}
