/*
 * Binds and releases the two view fields of a PopKfCheck: the constructor looks up ed_kf and
 * tv_sure in the source view by id and type, and unbind sets them back to null.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopKfCheck_ViewBinding implements Unbinder {
  private PopKfCheck target;

  public PopKfCheck_ViewBinding(PopKfCheck target, View source) {
    this.target = target;

    target.ed_kf = Utils.findRequiredViewAsType(source, R.id.ed_kf, "field 'ed_kf'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    PopKfCheck target = this.target;
    // A second unbind finds target already null and throws rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_kf = null;
    target.tv_sure = null;
  }
}
