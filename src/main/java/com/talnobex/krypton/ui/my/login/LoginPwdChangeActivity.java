package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;

/**
 * Sets a new login password. Reached after the SMS code was checked (LoginPwdFindActivity for a
 * forgotten password, CheckMobileActivity from the settings); the server's verify_code from that
 * check authorises the change.
 */
public class LoginPwdChangeActivity extends BaseActivity {

    private EditText ed_password;
    private EditText ed_password_again;
    private String verify_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_change);
        setTitle("设置密码");
        verify_code = LxUtils.getIntentString(getIntent(), "verify_code");

        ed_password = findViewById(R.id.ed_password);
        ed_password_again = findViewById(R.id.ed_password_again);
        EditTextFormatUtils.StringWatcher(ed_password);
        EditTextFormatUtils.StringWatcher(ed_password_again);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                setPassword();
            }
        });
    }

    private void setPassword() {
        String password = ed_password.getText().toString().trim();
        String passwordAgain = ed_password_again.getText().toString().trim();
        if (StringUtil.isNull(password)) {
            ToastUtils.toastShort("请输入新密码");
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.toastShort("密码长度为6-20位");
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.toastShort("两次输入的密码不一致");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("password", password);
        params.put("verifyCode", verify_code);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_SET_LOGIN_PWD, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String message) {
                ToastUtils.toastShort(message);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
