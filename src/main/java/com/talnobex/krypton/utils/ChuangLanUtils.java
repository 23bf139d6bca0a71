/*
 * Wraps the one-key phone login SDK behind one lazily created shared instance. It offers a
 * phone-info prefetch that only logs its outcome, a method that opens the SDK's authorization
 * page, and a builder for that page's look. openClActivity turns the SDK's two callbacks into
 * OnCallBackListener events: first the page launch through openSuccess or openFail, then the
 * user's action through loginSuccess, loginFail or loginBack. The built config adds a link that
 * closes the SDK page and opens LoginActivity instead, plus a hidden loading view that the token
 * success path hides again.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.tongji.TjUtils;

public class ChuangLanUtils{

    /**
     * Events raised by openClActivity: openSuccess and openFail come from the page-launch
     * callback, while loginSuccess, loginFail and loginBack come from the later callback fired
     * when the user acts on the page; every call is skipped when the listener is null.
     */
    public interface OnCallBackListener {
        void openSuccess();
        void openFail();
        void loginSuccess(String token);
        void loginFail();
        void loginBack();
    }

    private ChuangLanUtils() {

    }
    private static ChuangLanUtils instance = null;
    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the first check from each creating an object.
     */
    public static ChuangLanUtils get() {
        if (instance == null) {
            synchronized (ChuangLanUtils.class) {
                if (instance == null) {
                    instance = new ChuangLanUtils();
                }
            }
        }

        return instance;
    }


    public void closeClActivity(){
        // Closes the SDK's authorization page; it is also called after launch code 1031, and the
        // other-number link closes the page the same way.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Asks the SDK for phone info before the page is opened. The status code and result are only
     * logged and no listener is told, and any exception thrown while starting the request is
     * printed and swallowed.
     */
    public void initPreGetInfo() {
        try {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {

                    Logs.log("预取号： code==" + code + "   result==" + result);
                    Logs.write("预取号： code==" + code + "   result==" + result, "sy");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void openClActivity(OnCallBackListener listener){
        // The first listener reports whether the page opened, and the second reports what the user
        // did on it, so a caller sees one open event and later at most one login event.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Going by the log text, launch code 1000 means the page opened; every other code
                // is handled as a launch failure.
                if (1000 == code) {
                    Logs.log("拉起授权页成功： _code==" + code + "   _result==" + result);
                    Logs.write("拉起授权页成功： _code==" + code + "   _result==" + result, "sy");
                    if (null!=listener){
                        listener.openSuccess();
                    }
                } else {
                    if (null!=listener){
                        listener.openFail();
                    }
                    Logs.log("拉起授权页失败： _code==" + code + "   _result==" + result);
                    Logs.write("拉起授权页失败： _code==" + code + "   _result==" + result, "sy");
                    // Only code 1031 makes the failure path also try to close the authorization
                    // page, and any exception from that close is printed and ignored.
                    if (code == 1031) {
                        try {
                            closeClActivity();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Going by the log text, code 1011 is the user pressing back on the page and 1000
                // is a token obtained after tapping login; any other code is reported as
                // loginFail.
                if (1011 == code) {
                    if (null!=listener){
                        listener.loginBack();
                    }
                    Logs.log("用户点击授权页返回： _code==" + code + "   _result==" + result);
                    Logs.write("用户点击授权页返回： _code==" + code + "   _result==" + result, "sy");
                } else if (1000 == code) {
                    // 解析JSON取参
                    Logs.log("用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                    Logs.write("用户点击登录获取token成功： _code==" + code + "   _result==" + result, "sy");
                    // Hides the loading view before the listener runs, so it does not stay over
                    // the page while the caller handles the token.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    // The token is read from the "token" field of the JSON result text and passed
                    // on without a value check.
                    String token = JsonUtils.getJsonString(JsonUtils.parseJsonObject(result), "token");
                    if (null!=listener){
                        listener.loginSuccess(token);
                    }
                } else {
                    if (null!=listener){
                        listener.loginFail();
                    }
                    Logs.log("用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                    Logs.write("用户点击登录获取token失败： _code==" + code + "   _result==" + result, "sy");
                }
            }
        });
    }


    public interface OnOpenLoginActivityListener {
        void openSuccess();

        void openFail();
    }

    public interface OnGetClTokenListener {
        void getSuccess(String token);

        void goFail();

        void goBack();
    }

    /**
     * Builds the authorization page look from app drawables, colours and the screen width, and
     * returns it. The custom views are inflated fresh from this context on every call.
     */
    public ShanYanUIConfig getCJLoginConfig(Context context) {

        // Screen width in dp, used for the login button width (width minus 60, so 360 gives 300)
        // and for the privacy text width.
        int width_dp = LxApplication.getInstance().width_dp;

        Drawable drawable_login_btn = context.getResources().getDrawable(R.mipmap.ic_login_btn_quick);
        Drawable drawable_left = context.getResources().getDrawable(R.mipmap.ic_left);
        Drawable drawable_un_check = context.getResources().getDrawable(R.mipmap.ic_check_not_login);
        Drawable drawable_checked = context.getResources().getDrawable(R.mipmap.ic_checked_login);

        //自定义加载dialog
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Starts hidden. It is handed to the SDK as its loading view below, and the token success
        // path hides it again with setLoadingVisibility(false).
        relativeLayout.setVisibility(View.GONE);

        RelativeLayout oldLoginView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.include_layout_other_login, null);
        RelativeLayout.LayoutParams paramsOld = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sets a 150 dp bottom margin, and together with the two rules this places the
        // other-number link centred horizontally near the bottom of the page.
        paramsOld.setMargins(0, 0, 0, ViewUtils.dp2px(context,150));
        paramsOld.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsOld.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oldLoginView.setLayoutParams(paramsOld);
        TextView otherTv = oldLoginView.findViewById(R.id.shanyan_dmeo_title);
        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the click for statistics before the page is left.
                TjUtils.get().reportClick(context,"普通点击","登录","其他手机号登录","","","","","","登录","一键登录","","","","");

                // Closes the SDK page first, then opens the normal LoginActivity.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // setLogoHidden(false) is given twice with the same value. The login button height goes
        // through ParamsUtils rather than a fixed number, and the other-number link is attached
        // with addCustomView. The toast shown for the privacy check asks the user to read and
        // agree to the user agreement and privacy policy.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .setAuthBGImgPath(context.getResources().getDrawable(R.mipmap.ic_login_bg_quick))
                .setNavColor(context.getResources().getColor(R.color.trans))
                .setNavText("")                             //授权页导航栏标题
                .setNavReturnBtnWidth(20)                      //授权页导航栏返回按钮宽
                .setNavReturnBtnHeight(20)                     //授权页导航栏返回按钮高
                .setNavReturnBtnOffsetX(15)                    //授权页导航栏返回按钮偏移量
                .setNavReturnImgPath(drawable_left)  //设置返回按钮图标
                .setNavReturnImgHidden(false)                   //设置是否显示导航栏返回按钮图标
                .setDialogDimAmount(0.0f)
                .setFullScreen(false)
                .setStatusBarHidden(false)
                //logo图标设置
                .setLogoHidden(false)  //显示应用logo图标
                .setLogoImgPath(context.getResources().getDrawable(R.mipmap.ic_login_logo_quick))//设置logo图标的路径
                .setLogoWidth(131)  //logo宽度
                .setLogoHeight(155)
                .setLogoOffsetY(35)   //logo控件到标题栏底部距离
                .setLogoHidden(false)
                //号码栏字体设置
                .setNumberColor(context.getResources().getColor(R.color.color1)) //号码栏正常文字颜色
                .setNumFieldOffsetBottomY(287)     //设置号码栏到屏幕底部距离
                .setNumberSize(20)     //设置号码栏字体大小
                //显示slogan
                .setSloganHidden(false)
                //slogan字体设置
                .setSloganTextSize(12)   //slogan字体大小
                .setSloganTextColor(context.getResources().getColor(R.color.color2))//slogan字体颜色
                .setSloganOffsetBottomY(265)
                //登录按钮设置
                .setLogBtnText("") // 登录按钮上的文字
                .setLogBtnTextColor(context.getResources().getColor(R.color.color_white))//登录按钮上文字颜色
                .setLogBtnImgPath(drawable_login_btn)
                .setLogBtnHeight(ParamsUtils.get().getRealHeightDp(58))
                .setLogBtnOffsetBottomY(182)
                .setLogBtnWidth(width_dp-60)
                //登录按钮下的其他手机号登录入口
                .addCustomView(oldLoginView, false, false, null)
                //协议栏相关的层次
                .setAppPrivacyOne("用户协议", WebUrl.H5_RULE)
                .setAppPrivacyTwo("隐私政策", WebUrl.H5_PRIVACY)
                .setAppPrivacyColor(Color.parseColor("#cccccc"), context.getResources().getColor(R.color.app_color))
                .setPrivacyText("未注册的手机号登录后自动创建氪金兽账号，登录即代表您已同意"," "," "," "," ")
                .setPrivacyOffsetBottomY(50)
                .setPrivacyOffsetX(20)
                .setPrivacyWidth(width_dp)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyState(false)
                    //设置隐私条款文字大小
                .setPrivacyTextSize(12)
                .setUncheckedImgPath(drawable_un_check)
                .setCheckedImgPath(drawable_checked)
                .setPrivacyNameUnderline(false)
                // 设置协议页是否可打开
                .setPrivacyActivityEnabled(false)
                //check选择框设置（尺寸+是否隐藏）
                .setCheckBoxHidden(false)
                .setCheckBoxWH(15, 15)
                .setcheckBoxOffsetXY(10, 5)
                .setCheckBoxTipDisable(false)
                .setPrivacyCustomToast(ToastUtils.getToast("请阅读并同意用户协议和隐私政策"))
                .setCheckBoxMargin(10, 20, 2, 20)
                //添加自定义加载dialog
                .setLoadingView(relativeLayout)
                .build();

        return uiConfig;
    }
}
