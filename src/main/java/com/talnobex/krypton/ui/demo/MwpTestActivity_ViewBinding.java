/*
 * Looks up tv_result in MwpTestActivity's view tree and assigns it. unbind clears it and the
 * stored activity, and throws IllegalStateException if called twice.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class MwpTestActivity_ViewBinding implements Unbinder {
  private MwpTestActivity target;

  /**
   * With no view given, the window's decor view is the search root.
   */
  public MwpTestActivity_ViewBinding(MwpTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MwpTestActivity_ViewBinding(MwpTestActivity target, View source) {
    this.target = target;

    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  public void unbind() {
    MwpTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result = null;
  }
}
