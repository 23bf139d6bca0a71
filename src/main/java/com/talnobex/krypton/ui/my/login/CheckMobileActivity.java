package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks the bound mobile by SMS code (come_from set_login_pwd | change_mobile).
 * set_login_pwd: the code of the bound mobile is checked and its verify code opens
 * LoginPwdChangeActivity. change_mobile: after the bound mobile is checked the user enters the new
 * mobile and its code, and the new mobile is bound.
 */
public class CheckMobileActivity extends BaseActivity {

    private TextView tv_desc;
    private EditText ed_mobile;
    private EditText ed_captcha;
    private TextView tv_countdown;

    private String come_from = "";
    /**
     * Scene sent with both the code request and the check of the bound mobile.
     */
    private String inputScene = "";
    /**
     * Verify code of the bound mobile; while empty the bound mobile is being checked.
     */
    private String verify_code = "";
    private CountDownCaptchaUtils mCountDownTimerUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile);
        come_from = LxUtils.getIntentString(getIntent(), "come_from");
        inputScene = "change_mobile".equals(come_from) ? "change_mobile" : "password";
        setTitle("change_mobile".equals(come_from) ? "更换手机号" : "设置密码");

        tv_desc = findViewById(R.id.tv_desc);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_captcha = findViewById(R.id.ed_captcha);
        tv_countdown = findViewById(R.id.tv_countdown);
        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);

        // The bound mobile is checked first, so it is shown and cannot be edited.
        ed_mobile.setText(LxStorageUtils.getUserInfo(mContext, "mobile"));
        ed_mobile.setEnabled(false);
        tv_desc.setText("为了您的账号安全，请先验证当前绑定的手机号");

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        };
        tv_countdown.setOnClickListener(listener);
        findViewById(R.id.btn_sure).setOnClickListener(listener);
        findViewById(R.id.tv_mobile_unable).setOnClickListener(listener);
    }

    private void click(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String mobile = ed_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_countdown:
                if (StringUtil.isNull(mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                // The bound mobile must exist; the new one is sent without that check.
                CommonRequest.getInstance().sendCaptchaRequest(mContext, mobile,
                        StringUtil.isNull(verify_code) ? "exist" : "", inputScene, new HttpInterface.onResult() {
                            @Override
                            public void onResult(int result, JSONObject object, String reason) {
                                ToastUtils.toastShort(reason);
                                if (result == 0 && mCountDownTimerUtils != null) {
                                    mCountDownTimerUtils.start();
                                }
                            }
                        });
                break;
            case R.id.btn_sure:
                String captcha = ed_captcha.getText().toString().trim();
                if (StringUtil.isNull(mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                if (StringUtil.isNull(captcha)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                if (StringUtil.isNull(verify_code)) {
                    checkBoundMobile(mobile, captcha);
                } else {
                    bindMobile(mobile, captcha);
                }
                break;
            case R.id.tv_mobile_unable:
                // The bound mobile can no longer receive codes: identity check on the H5 page.
                WebJumpUtils.goH5(mContext, WebUrl.H5_MOBILE_BO_CAPTCHA);
                break;
        }
    }

    private void checkBoundMobile(String mobile, String captcha) {
        CommonRequest.getInstance().checkVerification(this, captcha, mobile, inputScene, new HttpInterface.onResult() {
            @Override
            public void onResult(int result, JSONObject object, String reason) {
                if (result != 0) {
                    ToastUtils.toastShort(reason);
                    return;
                }
                String code = JsonUtils.getJsonString(object, "verifyCode");
                if ("change_mobile".equals(come_from)) {
                    // Second step: the new mobile and its code.
                    verify_code = code;
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancle();
                    }
                    tv_countdown.setText("获取验证码");
                    tv_countdown.setClickable(true);
                    tv_countdown.setEnabled(true);
                    tv_desc.setText("请输入新的手机号");
                    ed_mobile.setEnabled(true);
                    ed_mobile.setText("");
                    ed_captcha.setText("");
                } else {
                    startActivity(LoginPwdChangeActivity.class, "come_from", come_from, "verify_code", code);
                    finish();
                }
            }
        });
    }

    private void bindMobile(String mobile, String captcha) {
        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("verifyCode", verify_code);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_BIND_MOBILE, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String message) {
                ToastUtils.toastShort(message);
                if (code == 0) {
                    EventBus.getDefault().post(new IEvent("EVENT_REFRESH_USER_INFO", ""));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
    }
}
