/*
 * Binds the three views LoginPwdFindActivity uses by id and assigns them to its fields. unbind()
 * sets them back to null.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class LoginPwdFindActivity_ViewBinding implements Unbinder {
  private LoginPwdFindActivity target;

  public LoginPwdFindActivity_ViewBinding(LoginPwdFindActivity target) {
    // Uses the window's decor view as the search root, so any id in the inflated layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdFindActivity_ViewBinding(LoginPwdFindActivity target, View source) {
    this.target = target;

    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPwdFindActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the instance counts as unbound from this point
    // on.
    this.target = null;

    target.ed_mobile = null;
    target.ed_captcha = null;
    target.tv_countdown = null;
  }
}
