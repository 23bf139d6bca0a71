/*
 * Runs the phone-number login screen, which works in two modes held in mode_type: a password mode
 * and a captcha (SMS code) mode. onCreate reads the launch extras, may show a forced-logout
 * warning, and then either shows an upgrade dialog or starts the one-tap quick login through
 * goShanyan. The click method routes the button taps: it checks the inputs and the agreement
 * checkbox, and goLogin adds the install channel before loginReq posts the credentials and decides
 * where to go after a successful login. EventBus events can close the screen or toggle a progress
 * popup, and the test build adds a grid of preset accounts that fill and submit the form.
 */
package com.talnobex.krypton.ui.my.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterLoginFast;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.dialog.PopProgress;
import com.talnobex.krypton.dialog.PopReadRule;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.OnGetChannelListener;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushRouter;
import com.talnobex.krypton.ui.demo.EnvironmentActivity;
import com.talnobex.krypton.ui.demo.TestActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.ed_captcha)
    EditText ed_captcha;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_logo_login)
    ImageView iv_logo_login;
    @BindView(R.id.iv_read)
    ImageView iv_read;
    @BindView(R.id.ll_captcha)
    LinearLayout ll_captcha;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    @BindView(R.id.ll_fast_login)
    LinearLayout ll_fast_login;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_find_password)
    TextView tv_find_password;
    @BindView(R.id.tv_login_issue)
    TextView tv_login_issue;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_rule_2)
    TextView tv_rule_2;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.tv_switch_psw)
    TextView tv_switch_psw;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Filled from the input fields by click, goCaptcha and goLogin just before use; the login
     * requests send these fields rather than the live EditText text.
     */
    private String input_password = "";
    private String input_mobile = "";
    private String input_captcha = "";

    //进入模式 0-密码 1->验证码
    private int mode_type = 1;

    //是否阅读
    private boolean is_read = false;

    /**
     * Both come from the launch Intent in initView and are not re-read in onNewIntent, so a later
     * Intent updates getIntent() but not these fields.
     */
    private String comeFrom = "";
    private DialogUpgrade dialogUpgrade = null;
    private JSONObject object_upgrade;
    private PopProgress popProgress;
    /**
     * Created in initView around tv_countdown, started only after the server accepts a captcha
     * request, and cancelled and nulled in onDestroy.
     */
    private CountDownCaptchaUtils mCountDownTimerUtils = null;

    // 可选：user-sso/user-ban
    private String go_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setBarTextColor(this, true, true);
        // initView must run before getVersion, because goShanyan reads comeFrom and go_type, which
        // initView fills from the Intent.
        initView();
        // Test builds keep the keyboard hidden so the debug links and the fast-login grid stay
        // visible; other builds focus the mobile field and force the keyboard open.
        if (LxUtils.isTestEnvironment()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else {
            //非测试环境下自动弹出键盘
            ed_mobile.setFocusable(true);
            ed_mobile.setFocusableInTouchMode(true);
            ed_mobile.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // The isRegistered guard stops a second register call for the same subscriber; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Draws the checkbox for the starting is_read value (false), since nothing else sets its
        // image before the first toggle.
        setRead();
        getVersion();
        LxStorageUtils.getSystemInfo(this,"",null);
        ViewUtils.setMobileClear(ed_mobile,iv_clear);
    }

    public void initView() {
        initRule();
        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);
        SdkUtils.getInstance().checkHaveChannel(mContext, true);
        EditTextFormatUtils.StringWatcher(ed_password);
        // Applies the default captcha mode (mode_type 1) to the views before any intent-driven
        // popup is shown.
        setModeType();
        go_type = LxUtils.getIntentString(getIntent(),"go_type");
        comeFrom = LxUtils.getIntentString(getIntent(), "come_from");

        // Both forced-logout reasons show a one-button warning and clear the stored login;
        // goShanyan later checks the same go_type values and skips the quick login for them.
        if ("user-sso".equals(go_type)) {
            PopWarming popWarming = new PopWarming(mContext, "提示");
            popWarming.setDesc("您的账号已在其他设备登录，如非本人操作请注意账号信息安全");
            popWarming.setButtonType(1);
            popWarming.show();
            // 强制退出登录
            LxStorageUtils.logout(mContext);
        }else if ("user-ban".equals(go_type)) {
            PopWarming popWarming = new PopWarming(mContext, "提示");
            popWarming.setDesc("您的账号已被封禁");
            popWarming.setButtonType(1);
            popWarming.show();
            // 强制退出登录
            LxStorageUtils.logout(mContext);
        }

        //应用需要登录时隐藏返回按钮，否则显示
        if (KjsUtils.get().isAppNeedToken(mContext)) {
            btn_left.setVisibility(View.INVISIBLE);
        } else {
            btn_left.setVisibility(View.VISIBLE);
        }

        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Jumps focus to the second field once the trimmed number reaches 11 characters,
                // which is the expected mobile length. For example, typing the 11th digit in
                // captcha mode moves the cursor to ed_captcha; every later edit that keeps the
                // length at 11 or more requests that focus again.
                if (editable.toString().trim().length() >= 11) {
                    if (mode_type == 1) {
                        ed_captcha.setFocusable(true);
                        ed_captcha.setFocusableInTouchMode(true);
                        ed_captcha.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } else {
                        ed_password.setFocusable(true);
                        ed_password.setFocusableInTouchMode(true);
                        ed_password.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
        });

        // Both the password and captcha fields switch to logo variant 2 while focused and back to
        // variant 1 when focus leaves, so the two listeners must stay in step.
        ed_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setLogo(2);
                }else {
                    setLogo(1);
                }
            }
        });

        ed_captcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setLogo(2);
                }else {
                    setLogo(1);
                }
            }
        });

        initTestLogin();
    }

    /**
     * The fast-login grid needs both the test environment and the base URL to match the test
     * server; the debug row (ll_test) needs only the first.
     */
    private boolean isTestLoginEnabled() {
        return LxUtils.isTestEnvironment()
                && WebUrl.HTTP_TEST_KJS.equals(WebUrl.getBasePhp());
    }

    private void initTestLogin() {
        ll_test.setVisibility(LxUtils.isTestEnvironment() ? View.VISIBLE : View.GONE);
        ll_fast_login.setVisibility(isTestLoginEnabled() ? View.VISIBLE : View.GONE);
        if (!isTestLoginEnabled()) {
            return;
        }

        // The preset accounts come from a JSON array constant, and each element is expected to
        // carry "mobile" and "password" strings; entries missing either one are ignored when
        // tapped.
        JSONArray accounts = JsonUtils.parseJsonArray(JsonConstants.LOGIN_FAST);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new AdapterLoginFast(mContext, accounts));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-checked when the item is clicked, so a tap does nothing if the environment or
                // base URL no longer match.
                if (!isTestLoginEnabled()) {
                    return;
                }
                JSONObject account = JsonUtils.getJsonObject(accounts, position);
                String mobile = JsonUtils.getJsonString(account, "mobile");
                String password = JsonUtils.getJsonString(account, "password");
                if (StringUtil.isNull(mobile) || StringUtil.isNull(password)) {
                    return;
                }
                // The mode is switched before the text is set, so the mobile watcher sends focus
                // to the password field and setModeType clears any captcha left from captcha mode.
                mode_type = 0;
                setModeType();
                ed_mobile.setText(mobile);
                ed_password.setText(password);
                // Submits through the same btn_login branch as a real tap, so the fast-click
                // guard, the field checks and the agreement check all still apply.
                click(findViewById(R.id.btn_login));
            }
        }));
    }

    private void fillTestCaptcha(String message) {
        if (!isTestLoginEnabled() || TextUtils.isEmpty(message)) {
            return;
        }
        // Accepts an ASCII or full-width colon with optional spaces around it and captures the
        // digits that follow. For example, a message of "验证码：123456" fills ed_captcha with
        // "123456"; if nothing matches, the field is left alone.
        Matcher matcher = Pattern.compile("验证码\\s*[:：]\\s*(\\d+)").matcher(message);
        if (matcher.find()) {
            ed_captcha.setText(matcher.group(1));
            ViewUtils.setEdSelect(ed_captcha);
        }
    }

    private void initRule() {
        // The span offsets below are character indices into this exact text: 29 to 35 covers
        // 《用户协议》 and 35 to 41 covers 《隐私政策》, which ends at length 41. Any edit to the wording
        // needs these offsets recounted.
        SpannableString spannableString = new SpannableString("未注册的手机号登录后自动创建氪金兽账号，登录即代表您已同意《用户协议》《隐私政策》");
        ClickableSpan spanRule = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each link ignores rapid repeat taps before opening its H5 page.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_RULE, "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline and colours the span text; without this
                // override the spans would use the theme link style.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#5468FF"));
            }
        };
        spannableString.setSpan(spanRule, 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_PRIVACY, "隐私政策", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#5468FF"));
            }
        };
        spannableString.setSpan(spanPrivacy, 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but never get tap events.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule.setText(spannableString);

        // The shorter text used in password mode: 9 to 15 is 《用户协议》 and 15 to 21 is 《隐私政策》, and
        // the string is 21 characters long.
        SpannableString spannableString2 = new SpannableString("登录即代表您已同意《用户协议》《隐私政策》");
        ClickableSpan spanRule2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_RULE, "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#5468FF"));
            }
        };
        spannableString2.setSpan(spanRule2, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanPrivacy2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_PRIVACY, "隐私政策", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#5468FF"));
            }
        };
        spannableString2.setSpan(spanPrivacy2, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule_2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule_2.setText(spannableString2);

        // A fully transparent highlight (alpha 00) stops the TextView from tinting a link's
        // background while it is pressed.
        tv_rule.setHighlightColor(Color.parseColor("#00000000"));
        tv_rule_2.setHighlightColor(Color.parseColor("#00000000"));
    }

    private void setLogo(int type) {
        if(type == 1){
            iv_logo_login.setImageResource(R.mipmap.ic_logo_login_1);
        }else {
            iv_logo_login.setImageResource(R.mipmap.ic_logo_login_2);
        }
    }

    /**
     * Runs on the main thread because both branches touch the activity or its views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_FINISH_LOGIN")) {
            finish();
        }
        // The payload for this event must be a Boolean: true shows the progress popup (creating it
        // once and reusing it), false dismisses it if it exists.
        if (event.getType().equals("EVENT_SHANYAN_LOGINING")) {
            if ((Boolean) event.getObject()) {
                if (popProgress == null) {
                    popProgress = new PopProgress(mContext);
                }
                popProgress.show();
            } else {
                if (popProgress != null) {
                    popProgress.dismiss();
                }
            }
        }
    }

    /**
     * The upgrade check runs only while the global flag is set. Status 0 means an upgrade exists
     * and shows the dialog; otherwise, or when the flag is off, the quick login starts. The two
     * paths never run together.
     */
    private void getVersion() {
        if (Constants.IS_RE_SHOW_UPDATE_LOGIN) {
            // An "obVersion" object passed in the Intent is used in place of the network check;
            // only when it is missing is checkVersionRequest called.
            JSONObject object = LxUtils.getIntentObject(getIntent(), "obVersion");
            if (JsonUtils.isObjectNull(object)) {
                //调接口获取版本号
                CommonRequest.getInstance().checkVersionRequest(mContext, new HttpInterface.onMwpSuccess() {
                    @Override
                    public void onMwpSuccess(JSONObject object) {
                        if (JsonUtils.getJsonInteger(object, "status") == 0) {
                            object_upgrade = JsonUtils.getJsonObject(object, "data");
                            showUpdateDialog();
                        }else {
                            //走一键登录
                            goShanyan();
                        }
                    }
                });
            } else {
                if (JsonUtils.getJsonInteger(object, "status") == 0) {
                    object_upgrade = JsonUtils.getJsonObject(object, "data");
                    showUpdateDialog();
                }else {
                    //走一键登录
                    goShanyan();
                }
            }
            // Cleared right after the check is dispatched, before an asynchronous response comes
            // back, so later launches of this screen go straight to goShanyan.
            Constants.IS_RE_SHOW_UPDATE_LOGIN = false;
        } else {
            //走一键登录
            goShanyan();
        }
    }

    private void goShanyan() {
        //从一键登录进入或被踢下线、封禁时不再拉起一键登录
        if (comeFrom.equals("shanyan") || go_type.equals("user-sso") || go_type.equals("user-ban")) {
            return;
        }

        // Records the current manual mode as the referrer before handing off to the quick login.
        setLastInterRefer();

        LxUtils.loginQuick(mContext, "login");
    }

    private void setLastInterRefer() {
        TjUtils.get().setActivityLastInterReferDetail(mode_type == 1 ? "验证码登录" : "密码登录");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so later getIntent() calls see the new extras; go_type and
        // comeFrom keep the values read in initView.
        setIntent(intent);
    }

    public void click(View view) {
        // Each case is picked by the view id; the fast-click guard sits in most cases, and
        // btn_left and btn_login return early on a repeat tap.
        switch (view.getId()) {
            case R.id.btn_left:
                if (ClickUtils.isFastClick()) return;
                goBack();
                break;
            case R.id.btn_login:
                //登录
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Checks the keyboard state through the activity held in the weak reference before
                // the click is reported and the fields are read.
                SoftKeyBoardListener.get().isSoftShowing(weak.get());
                TjUtils.get().reportClick(mContext, "普通点击", "登录", "登录", "", "", "", "", "",
                        mode_type == 1 ? "验证码登录" : "密码登录", "登录", "", "", "", "");
                // Validates here only so the user gets a toast before the agreement popup; goLogin
                // validates again because the popup's confirm button calls it directly.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                if (mode_type == 0) {
                    input_password = ed_password.getText().toString().trim();
                    if (StringUtil.isNull(input_password)) {
                        ToastUtils.toastShort("请输入密码");
                        return;
                    }
                } else {
                    input_captcha = ed_captcha.getText().toString().trim();
                    if (StringUtil.isNull(input_captcha)) {
                        ToastUtils.toastShort("请输入验证码");
                        return;
                    }
                }

                // Without agreement the login waits in showRulePop; confirming there sets is_read
                // and continues into goLogin.
                if (!is_read) {
                    showRulePop("login");
                    return;
                }

                goLogin();
                break;
            case R.id.iv_clear:
                //清空
                ed_mobile.setText("");
                input_mobile = "";
                break;
            case R.id.iv_read:
                //阅读
                is_read = !is_read;
                setRead();
                break;
            case R.id.tv_countdown:
                //获取验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TjUtils.get().reportClick(mContext, "普通点击", "登录", "发送验证码", "", "", "", "", "",
                        mode_type == 1 ? "验证码登录" : "密码登录", "登录", "", "", "", "");
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                // The captcha request is held behind agreement the same way, with the popup
                // continuing into goCaptcha.
                if (!is_read) {
                    showRulePop("captcha");
                    return;
                }
                goCaptcha();
                break;
            case R.id.tv_environment:
                // Debug shortcuts react only in the test environment; elsewhere the tap does
                // nothing.
                if (LxUtils.isTestEnvironment() && !ClickUtils.isFastClick()) {
                    startActivity(EnvironmentActivity.class);
                }
                break;
            case R.id.tv_find_password:
                //找回密码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(LoginPwdFindActivity.class);
                TjUtils.get().reportClick(mContext, "普通点击", "登录", "忘记密码？", "", "", "", "", "",
                        mode_type == 1 ? "验证码登录" : "密码登录", "登录", "", "", "", "");
                break;
            case R.id.tv_help_activity:
                if (LxUtils.isTestEnvironment() && !ClickUtils.isFastClick()) {
                    startActivity(TestActivity.class);
                }
                break;
            case R.id.tv_login_issue:
                //登录问题
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TjUtils.get().reportClick(mContext, "普通点击", "登录", "登录遇到问题?", "", "", "",
                        "", "", mode_type == 1 ? "验证码登录" : "密码登录", "登录", "", "", "", "");
                // The help page also requires the agreement, but shows a toast instead of the
                // confirm popup.
                if (!is_read) {
                    ToastUtils.toastShort("请阅读并同意用户协议和隐私政策");
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_LOGIN_ISSUE);
                break;
            case R.id.tv_switch_psw:
                //切换登录方式
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Runs before mode_type flips, so the referrer and the click report both name the
                // mode being left; initReport then logs a page view for the new mode.
                setLastInterRefer();
                TjUtils.get().reportClick(mContext, "普通点击", "登录", mode_type == 1 ? "密码登录" :
                        "验证码登录", "", "", "", "", "", mode_type == 1 ? "验证码登录" : "密码登录", "登录", "", "", "", "");
                if (mode_type == 0) {
                    // 切到验证码登录
                    mode_type = 1;
                } else {
                    // 切到密码登录
                    mode_type = 0;
                }
                initReport();
                setModeType();
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the number because showRulePop can call this without passing through click.
     */
    private void goCaptcha() {
        input_mobile = ed_mobile.getText().toString().trim();
        if (StringUtil.isNull(input_mobile)) {
            ToastUtils.toastShort("请输入手机号");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("passport", input_mobile);
        // Sends an empty "type" value along with the phone number in the captcha request body.
        object.put("type","");
        OkRequest.getInstance().request(mContext, WebUrl.MWP_SEND_CAPTCHA_AUTH, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                // The server message is shown whether or not the send succeeded. Only code 0
                // starts the resend countdown, moves focus to the captcha field, and in test
                // builds tries to copy the code out of that message.
                ToastUtils.toastShort(message);
                if (code == 0) {
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.start();
                    }
                    ed_captcha.setFocusable(true);
                    ed_captcha.setFocusableInTouchMode(true);
                    ed_captcha.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    fillTestCaptcha(message);
                }
            }
        });
    }

    /**
     * Re-validates because this is reached both from click and from the agreement popup.
     */
    private void goLogin() {
        input_mobile = ed_mobile.getText().toString().trim();
        if (StringUtil.isNull(input_mobile)) {
            ToastUtils.toastShort("请输入手机号");
            return;
        }
        if (mode_type == 0) {
            input_password = ed_password.getText().toString().trim();
            if (StringUtil.isNull(input_password)) {
                ToastUtils.toastShort("请输入密码");
                return;
            }
            //登录
            String channel = SdkUtils.getInstance().getOpenInstallChannel(mContext, new OnGetChannelListener() {
                @Override
                public void onCallback(String channel) {
                    loginPassword(channel);
                }
            });
            if (!"channel_null".equals(channel)) {
                loginPassword(channel);
            }
        } else {
            input_captcha = ed_captcha.getText().toString().trim();
            if (StringUtil.isNull(input_captcha)) {
                ToastUtils.toastShort("请输入验证码");
                return;
            }
            //登录
            String channel = SdkUtils.getInstance()
                    .getOpenInstallChannel(mContext, new OnGetChannelListener() {
                        @Override
                        public void onCallback(String channel) {
                            loginCaptcha(channel);
                        }
                    });
            if (!"channel_null".equals(channel)) {
                loginCaptcha(channel);
            }
        }
    }

    //弹出协议确认弹窗
    private void showRulePop(String scene) {
        PopReadRule popReadRule = new PopReadRule(mContext, "login");
        popReadRule.setListener(new PopReadRule.OnOperationListener() {
            @Override
            public void onSure() {
                is_read = true;
                setRead();
                if (scene.equals("login")) {
                    goLogin();
                } else if (scene.equals("captcha")) {
                    goCaptcha();
                }
                popReadRule.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        popReadRule.show();
    }

    private void goBack() {
        finish();
    }

    /**
     * Syncs the checkbox image with is_read; call it after every change to is_read.
     */
    private void setRead() {
        if (is_read) {
            iv_read.setImageResource(R.mipmap.ic_checked_login);
        } else {
            iv_read.setImageResource(R.mipmap.ic_check_not_login);
        }
    }

    /**
     * Clears the input of the mode being hidden, so a stale password or captcha cannot be sent
     * later. It also swaps the rule text (the longer notice in captcha mode) and shows the
     * login-issue link only in captcha mode.
     */
    private void setModeType() {
        if (mode_type == 0) {
            tv_title.setText("密码登录");
            tv_switch_psw.setText("验证码登录");
            ed_captcha.setText("");
            ll_captcha.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            tv_rule.setVisibility(View.GONE);
            tv_rule_2.setVisibility(View.VISIBLE);
            tv_login_issue.setVisibility(View.GONE);
        } else {
            tv_title.setText("验证码登录");
            tv_switch_psw.setText("密码登录");
            ed_password.setText("");
            ll_captcha.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            tv_rule.setVisibility(View.VISIBLE);
            tv_rule_2.setVisibility(View.GONE);
            tv_login_issue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The password and captcha bodies carry the same passport, device and channel fields and
     * differ only in the credential key; SdkUtils.setChannelParams adds the channel fields.
     */
    private void loginPassword(String channel) {
        JSONObject object = new JSONObject();
        object.put("passport", input_mobile);
        object.put("password", input_password);
        object.put("deviceType", "android");
        object.put("deviceId", LxUtils.getAndroidId(mContext));
        SdkUtils.setChannelParams(object, channel);
        loginReq(object);
    }

    private void loginCaptcha(String channel) {
        JSONObject object = new JSONObject();
        // Checked again because this can be reached later through the channel callback.
        if (StringUtil.isNull(input_captcha)) {
            ToastUtils.toastShort("请输入验证码");
            return;
        }
        object.put("passport", input_mobile);
        object.put("captcha", input_captcha);
        SdkUtils.setChannelParams(object, channel);
        object.put("deviceId", LxUtils.getAndroidId(mContext));
        object.put("deviceType", "android");
        loginReq(object);
    }

    private void loginReq(JSONObject object) {
        OkRequest.getInstance().request(this, WebUrl.MWP_LOGIN, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String message) {
                // The login type is read from mode_type when the response arrives, so switching
                // modes while a request is in flight would change the recorded type.
                if (code == 0) {
                    if (mode_type == 1){
                        Variables.LOGIN_TYPE = "验证码登录";
                    }else {
                        Variables.LOGIN_TYPE = "密码登录";
                    }
                    // The login is stored before any navigation, so whatever PushRouter or
                    // MainActivity opens already sees the logged-in state.
                    LxStorageUtils.loginDo(mContext, object);
                    // The action is set only when the server marks the account as newly registered
                    // with "Y"; otherwise it stays null.
                    String openAction = "Y".equals(object.get("is_register")) ? "REGISTER_COMPLETED" : null;
                    // When a pending push target takes over, this returns before finish(), so this
                    // screen is left open.
                    if (PushRouter.resumeAfterLogin(mContext, openAction)) {
                        return;
                    }
                    if (KjsUtils.get().isAppNeedToken(mContext)) {
                        //如果是强制登录 ，拉起 首页，
                        if (go_type.equals("user-ban") || go_type.equals("user-sso")) {
                            go_type = "";
                        }
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("go_type", go_type);
                        CouponIntents.put(intent, openAction);
                        startActivity(intent);
                    }
                    // Without the token requirement the screen just closes and returns to whatever
                    // opened it.
                    finish();
                } else {
                    ToastUtils.toastShort(message);
                }
            }
        });
    }

    //显示更新弹窗
    private void showUpdateDialog() {
        // The dialog is built once from object_upgrade on the parent of the weakly held activity
        // and reused; it is not shown while the activity is finishing, which avoids showing a
        // window on a closing screen.
        if (dialogUpgrade == null) {
            dialogUpgrade = new DialogUpgrade(LxUtils.getParent(weak.get()), object_upgrade,
                    null);
        }
        if (dialogUpgrade != null && !isFinishing()) {
            dialogUpgrade.show();
        }
    }

    private Handler handler = new UiHandler<LoginActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued handler messages, unregisters from EventBus, stops the countdown and
        // closes the progress popup, so that no callback touches this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
        if (popProgress != null) {
            popProgress.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view for the current mode each time the screen comes to the front, including
        // after a mode switch through initReport.
        initReport();
    }

    private void initReport() {
        TjUtils.get().reportPageView(mContext, mode_type == 1 ? "验证码登录" : "密码登录",
                "登录", "", "", "", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面pause时，记录当前登录方式
        setLastInterRefer();
    }
}
