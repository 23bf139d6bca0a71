/*
 * Connects PopVerCode's two annotated fields to their views in the popup layout when
 * ButterKnife.bind is called on it, and clears them again on unbind. The lookup throws if either
 * id is missing or has the wrong view type.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopVerCode_ViewBinding implements Unbinder {
  private PopVerCode target;

  public PopVerCode_ViewBinding(PopVerCode target, View source) {
    this.target = target;

    target.ed_message = Utils.findRequiredViewAsType(source, R.id.ed_message, "field 'ed_message'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    PopVerCode target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_message = null;
    target.tv_sure = null;
  }
}
