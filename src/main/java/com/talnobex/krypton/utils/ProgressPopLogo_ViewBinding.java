/*
 * Binds ProgressPopLogo's tv_load field to the view with id tv_load inside the given source view,
 * and clears the field again on unbind. unbind can run once; a second call throws
 * IllegalStateException because target is nulled the first time.
 */
package com.talnobex.krypton.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ProgressPopLogo_ViewBinding implements Unbinder {
  private ProgressPopLogo target;

  public ProgressPopLogo_ViewBinding(ProgressPopLogo target, View source) {
    this.target = target;

    // Throws if source has no view with that id or if that view is not a TextView.
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressPopLogo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_load = null;
  }
}
