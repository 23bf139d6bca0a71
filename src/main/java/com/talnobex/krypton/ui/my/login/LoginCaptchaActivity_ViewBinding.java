package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.edittext.SplitEditTextView;

public class LoginCaptchaActivity_ViewBinding implements Unbinder {
  private LoginCaptchaActivity target;

  public LoginCaptchaActivity_ViewBinding(LoginCaptchaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCaptchaActivity_ViewBinding(LoginCaptchaActivity target, View source) {
    this.target = target;

    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", SplitEditTextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginCaptchaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_captcha = null;
    target.tv_countdown = null;
  }
}
