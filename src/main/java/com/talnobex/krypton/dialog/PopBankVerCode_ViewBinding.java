/*
 * Binds the three view fields of PopBankVerCode from an inflated layout and clears them again.
 * Construction fails if any of the three ids is missing from source.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopBankVerCode_ViewBinding implements Unbinder {
  private PopBankVerCode target;

  public PopBankVerCode_ViewBinding(PopBankVerCode target, View source) {
    this.target = target;

    target.ed_message = Utils.findRequiredViewAsType(source, R.id.ed_message, "field 'ed_message'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works only once: the target reference is dropped first, and a repeat call throws. The
    // fields are nulled so the popup no longer holds its views.
    PopBankVerCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_message = null;
    target.tv_sure = null;
    target.tv_countdown = null;
  }
}
