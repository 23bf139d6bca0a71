/*
 * Second login step: the user types the SMS code, and a complete code triggers a login request
 * that carries the mobile number, the code, an install channel and the device id. A countdown
 * starts on entry, and tapping it asks for a new code. Both requests report back to one UiHandler.
 * One message type restarts the countdown after a successful resend. The other saves the token,
 * opens MainActivity, posts EVENT_FINISH_LOGIN and closes this screen.
 */
package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.edittext.OnInputListener;
import com.talnobex.krypton.widget.edittext.SplitEditTextView;

import org.greenrobot.eventbus.EventBus;

public class LoginCaptchaActivity extends BaseActivity {

    @BindView(R.id.ed_captcha) SplitEditTextView ed_captcha;
    @BindView(R.id.tv_countdown) TextView tv_countdown;

    private CountDownCaptchaUtils countDownCaptchaUtils = null;
    private String input_mobile = "";
    private String input_captcha = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_captcha);
        setTitle("请输入验证码");

        initData();

    }

    private void initData() {
        // Called with no listener and its return value discarded; the call inside onInputFinished
        // is the one whose channel is used.
        SdkUtils.getInstance().getOpenInstallChannel(mContext, null);

        countDownCaptchaUtils = new CountDownCaptchaUtils(tv_countdown, R.color.app_color, R.color.app_color);
        countDownCaptchaUtils.start();

        // The number passed by the previous screen under "mobile"; it is sent as "passport" at
        // login and reused for resends.
        input_mobile = LxUtils.getIntentString(getIntent() , "mobile");

        ed_captcha.setOnInputListener(new OnInputListener() {
            @Override public void onInputFinished(String inputtedContent) {
                input_captcha = inputtedContent;

                // If this returns "channel_null", the login waits for the callback; any other
                // return value sends the login at once on the next lines.
                String channel = SdkUtils.getInstance().getOpenInstallChannel(mContext, new OnGetChannelListener() {
                    @Override
                    public void onCallback(String channel) {
                        loginRequest(channel);
                    }
                });

                if(!"channel_null".equals(channel)){
                    loginRequest(channel);
                }
            }
        });

        ed_captcha.setCursorVisible(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling and nulling the countdown also stops the 2146 branch from restarting it once
        // the screen is gone, since that branch checks for null.
        if(countDownCaptchaUtils != null){
            countDownCaptchaUtils.cancle();
            countDownCaptchaUtils = null;
        }

        SoftKeyBoardListener.get().release();

        // Drops any reply still queued so the handler does not act on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    public void click(View view){
        switch (view.getId()){
            case R.id.tv_countdown:
                // Rapid repeated taps are dropped so they do not send duplicate resend requests.
                if (ClickUtils.isFastClick()) return;

                LxRequest.getInstance().sendCaptchaRequest(mContext, input_mobile , "" , handler, 1);
                break;
        }
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 2146:
                    JSONObject obj = (JSONObject) msg.obj;
                    int status = obj.getInteger("status");
                    ToastUtils.toastShort(obj.getString("message"));

                    // The countdown restarts only on a status-0 reply while the screen is still
                    // alive; the toast shows in either case.
                    if(status == 0 && countDownCaptchaUtils != null){
                        countDownCaptchaUtils.start();
                    }
                    break;
                case 2151:
                    JSONObject obj2 = (JSONObject) msg.obj;

                    if(obj2.getInteger("status") == 0){
                        JSONObject data_obj = JsonUtils.getJsonObject(obj2, "data");
                        // The token is saved before MainActivity starts.
                        LxStorageUtils.saveUserToken(mContext , JsonUtils.getJsonString(data_obj, "token"));

                        // Only an "is_register" value of exactly "Y" reports the account as a new
                        // registration to the install SDK.
                        if("Y".equals(JsonUtils.getJsonString(data_obj, "is_register"))){
                            SdkUtils.getInstance().openInstallRegister();
                        }

                        LxRequest.getInstance().registerPush(mContext);

                        startActivity(MainActivity.class);

                        // Lets subscribed screens close themselves after a successful login.
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_LOGIN" , ""));

                        LxApplication.getInstance().is_webView_clear = true;

                        finish();
                    }else{
                        ToastUtils.toastShort(obj2.getString("message"));
                    }
                    break;
            }
        }
    });

    public void loginRequest(String channel){
        JSONObject json = new JSONObject();
        // An empty code shows a toast and sends nothing; normally onInputFinished has already
        // supplied the full code.
        if(StringUtil.isNull(input_captcha)){
            ToastUtils.toastShort("请输入验证码");
        }else{
            json.put("passport", input_mobile);
            json.put("captcha", input_captcha);
            json.put("guard", "web");

            // 渠道号
            SdkUtils.setChannelParams(json , channel);

            json.put("device_id", LxUtils.getAndroidId(mContext));
            json.put("device_type", "android");
            LxRequest.getInstance().request(weak.get(), WebUrl.LOGIN, json, handler, 6, true);
        }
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
