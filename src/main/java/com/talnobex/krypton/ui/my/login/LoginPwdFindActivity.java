/*
 * Runs a two-step password recovery: the user asks for a captcha for a phone number, then submits
 * the number with the captcha for server verification. On success the screen opens
 * LoginPwdChangeActivity with a verify code and closes itself. Both requests send the same scene
 * value, "password". A countdown helper tied to tv_countdown starts only after a captcha send
 * succeeds, and is cancelled in onDestroy. A static handler with a weak reference also forwards
 * messages to handler(), which handles message code 2147 the same way as the verification
 * callback.
 */
package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class LoginPwdFindActivity extends BaseActivity {

    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_captcha)
    EditText ed_captcha;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    /**
     * The input fields are overwritten on every click from the current EditText contents.
     * inputScene is passed as the scene argument to both the captcha send and the captcha check.
     */
    private String input_mobile = "", input_captcha = "", inputScene = "password";
    /**
     * Created in initView and set to null in onDestroy. The null check in the send callback keeps
     * a response that arrives after destroy from starting a cancelled timer.
     */
    private CountDownCaptchaUtils mCountDownTimerUtils = null;
    /**
     * Uses the weak-reference handler below, so queued messages do not keep this activity alive.
     */
    private Handler handler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        initView();
    }

    public void initView() {
        setTitle("修改密码");
        // tv_countdown is bound before this runs, because setContentView comes first in onCreate.
        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);
    }

    /**
     * Dispatches on the clicked view's id. Only tv_countdown and btn_sure are handled; any other
     * id falls through and does nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_countdown:
                // A tap that isFastClick reports as a rapid repeat is ignored, so one press cannot
                // send two captcha requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The number is trimmed before the empty check, so surrounding spaces are neither
                // validated nor sent.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                CommonRequest.getInstance().sendCaptchaRequest(mContext, input_mobile,
                        "exist", inputScene, new HttpInterface.onResult() {
                            @Override
                            public void onResult(int result, JSONObject object, String reason) {
                                // The server's reason text is shown for success and failure alike.
                                // The countdown starts only when result is 0.
                                ToastUtils.toastShort(reason);
                                if (result == 0) {
                                    if (mCountDownTimerUtils != null) {
                                        mCountDownTimerUtils.start();
                                    }
                                }
                            }
                        });
                break;
            case R.id.btn_sure:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                input_mobile = ed_mobile.getText().toString().trim();
                input_captcha = ed_captcha.getText().toString().trim();
                // The mobile number is checked before the captcha, so with both fields empty only
                // the phone prompt appears.
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                if (StringUtil.isNull(input_captcha)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                CommonRequest.getInstance().checkVerification(this, input_captcha,
                        input_mobile, inputScene, new HttpInterface.onResult() {
                            @Override
                            public void onResult(int result, JSONObject object, String reason) {
                                if (result == 0) {
                                    // On success the code is read from the top-level "verifyCode"
                                    // key and passed as the "verify_code" extra. finish() then
                                    // removes this screen from the back stack.
                                    String verify_code = JsonUtils.getJsonString(object, "verifyCode");
                                    startActivity(LoginPwdChangeActivity.class, "come_from", "find_login_pwd",
                                            "verify_code", verify_code);
                                    finish();
                                } else {
                                    ToastUtils.toastShort(reason);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets the
     * activity be collected while messages are still queued, and handleMessage drops a message
     * once the activity is gone.
     */
    private static class UiHandler extends Handler {
        WeakReference<LoginPwdFindActivity> weak;

        public UiHandler(LoginPwdFindActivity mainActivity) {
            weak = new WeakReference<LoginPwdFindActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginPwdFindActivity activity = weak.get();
            if (activity != null) {
                activity.handler(msg);
            }
        }
    }

    /**
     * For code 2147, status 0 reads "verify_code" from the nested "data" object and opens the
     * change screen the same way the verification callback does. Any other status toasts the
     * top-level "message".
     */
    private void handler(Message msg) {
        switch (msg.what) {
            // find-password verification result
            case 2147:
                JSONObject object = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(object, "status");
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(object, "data");
                    String verify_code = JsonUtils.getJsonString(data, "verify_code");
                    startActivity(LoginPwdChangeActivity.class, "come_from", "find_login_pwd",
                            "verify_code", verify_code);
                    finish();
                } else {
                    String message = JsonUtils.getJsonString(object, "message");
                    ToastUtils.toastShort(message);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
        // A null token removes every pending callback and message, so none is delivered after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
