package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.talnobex.krypton.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.iv_logo_login = Utils.findRequiredViewAsType(source, R.id.iv_logo_login, "field 'iv_logo_login'", ImageView.class);
    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    target.ll_captcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'll_captcha'", LinearLayout.class);
    target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
    target.ll_test = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    target.ll_fast_login = Utils.findRequiredViewAsType(source, R.id.ll_fast_login, "field 'll_fast_login'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_find_password = Utils.findRequiredViewAsType(source, R.id.tv_find_password, "field 'tv_find_password'", TextView.class);
    target.tv_login_issue = Utils.findRequiredViewAsType(source, R.id.tv_login_issue, "field 'tv_login_issue'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_rule_2 = Utils.findRequiredViewAsType(source, R.id.tv_rule_2, "field 'tv_rule_2'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.tv_switch_psw = Utils.findRequiredViewAsType(source, R.id.tv_switch_psw, "field 'tv_switch_psw'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_left = null;
    target.ed_captcha = null;
    target.ed_mobile = null;
    target.ed_password = null;
    target.iv_clear = null;
    target.iv_logo_login = null;
    target.iv_read = null;
    target.ll_captcha = null;
    target.ll_password = null;
    target.ll_test = null;
    target.ll_fast_login = null;
    target.recyclerView = null;
    target.tv_countdown = null;
    target.tv_find_password = null;
    target.tv_login_issue = null;
    target.tv_rule = null;
    target.tv_rule_2 = null;
    target.tv_slogan = null;
    target.tv_switch_psw = null;
    target.tv_title = null;
  }
}
