/*
 * Shows the account settings screen and sends each settings row to its destination: a native
 * screen, an H5 page or the system-info callback. The real-name status and mobile number are drawn
 * first from JSON passed in the intent, and then refreshed from the server each time the activity
 * starts. Both paths go through setDetailInfo, which also sets hasTrueName, the value the
 * real-name row uses to decide where to go. The activity is registered on EventBus from onCreate
 * to onDestroy and handles three event types: two close the screen and one triggers a new
 * user-info fetch. Logout posts one of the closing events after a successful server call.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetSystemInfoCallback;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.my.login.CheckMobileActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe :设置界面
 */
public class SetupActivity extends BaseActivity {

    @BindView(R.id.tv_real_name_status)
    TextView tv_real_name_status;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_version)
    TextView tv_version;

    private String hasTrueName;
    /**
     * Holds the user JSON from the launching intent; initView replaces the empty default with the
     * parsed extra.
     */
    public JSONObject object_intent = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitle("设置");
        initView();
        // This is posted before this activity registers, so the activity does not receive its own
        // post, and its type matches none of the checks in onEvent.
        EventBus.getDefault().post(new IEvent("event_bus_finish_real_name_activity",""));
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // call from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void initView() {
        // The "object_intent" extra arrives as a JSON string; setDetailInfo returns without
        // changes when parsing yields null.
        object_intent = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(),"object_intent"));
        setDetailInfo(object_intent);

        tv_version.setText(LxUtils.getCurrentVersionName(mContext));
    }

    /**
     * MAIN mode makes sure finish and the fetch started here run on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if(event.getType().equals("EVENT_FINISH_SETTING")){
            finish();
        }
        // This same logout event is posted by this activity's own logout branch, so a successful
        // logout also reaches this check.
        if(event.getType().equals("event_bus_logout")){
            finish();
        }
        if(event.getType().equals("EVENT_REFRESH_USER_INFO")){
            getUserInfoReq();
        }
    }

    @OnClick({R.id.ll_password, R.id.ll_real_name, R.id.ll_mobile, R.id.ll_notification,R.id.ll_info_collect,
            R.id.ll_other_sdk, R.id.tv_logout, R.id.ll_privacy,R.id.ll_version,R.id.ll_rule,R.id.ll_permission_set,
            R.id.ll_unregister, R.id.ll_about_us, R.id.ll_beian})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_password:
                if (ClickUtils.isFastClick()) return;
                startActivity(CheckMobileActivity.class,"come_from","set_login_pwd");
                break;
            case R.id.ll_real_name:
                if (ClickUtils.isFastClick()) return;
                // The real-name flow starts for any value other than exactly "Y" (for example "N"
                // or ""). For "Y" the success H5 page opens instead.
                if (!(hasTrueName.equals("Y"))) {
                    LxRequest.getInstance().goRealName(mContext, null, "setting", null);
                }else{
                    WebJumpUtils.goH5(mContext, WebUrl.H5_REAL_NAME_SUCCESS);
                }
                break;
            case R.id.ll_mobile:
                if (ClickUtils.isFastClick()) return;
                startActivity(CheckMobileActivity.class,"come_from","change_mobile");
                break;
            case R.id.ll_notification:
                if (ClickUtils.isFastClick()) return;
                startActivity(NotificationSetActivity.class);
                break;
            case R.id.ll_info_collect:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_PRIVACY_INFO,"个人信息收集清单",true);
                break;
            case R.id.ll_other_sdk:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_PRIVACY_SDK,"第三方信息共享清单",true);
                break;
            case R.id.ll_rule:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_RULE,"用户协议",true);
                break;
            case R.id.ll_privacy:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_PRIVACY,"隐私政策",true);
                break;
            case R.id.ll_unregister:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_UNREGISTER);
                break;
            case R.id.ll_about_us:
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext,WebUrl.H5_INTRO_ABOUT);
                break;
            case R.id.ll_permission_set:
                if (ClickUtils.isFastClick())return;
                startActivity(PermissionSetActivity.class);
                break;
            case R.id.ll_beian:
                if (ClickUtils.isFastClick()) return;
                // The empty string is passed as the from argument. The filing page opens only when
                // the returned result has a non-empty "examine_url"; otherwise the tap does
                // nothing.
                LxStorageUtils.getSystemInfo(mContext, "", new OnGetSystemInfoCallback() {
                    @Override
                    public void getSystemInfo(JSONObject object_system, JSONObject object_result, String from) {
                        String url = JsonUtils.getJsonString(object_result,"examine_url");
                        if (StringUtil.isNotNull(url)) {
                            WebJumpUtils.goH5(mContext, url, "备案查询");
                        }
                    }
                });
                break;
            case R.id.tv_logout:if(ClickUtils.isFastClick())return;
                OkRequest.getInstance().request(mContext, WebUrl.MWP_LOGOUT, null, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject result, String message) {
                        // The server message is shown whatever the result code; the local logout
                        // steps below run only on code 0.
                        ToastUtils.toastShort(message);
                        if (code == 0) {
                            //退出登录
                            LxStorageUtils.logout(mContext);
                            EventBus.getDefault().post(new IEvent("event_bus_logout",""));
                            KjsUtils.get().goNextActivity(SetupActivity.this,0,"");
                            finish();
                        }
                    }
                });
                break;
            // ll_version is bound for clicks but has no case of its own, so tapping it ends here
            // and does nothing.
            default:
                break;
        }
    }

    /**
     * Shared by the intent data and the server refresh. A null object keeps the previous labels
     * and hasTrueName, and any non-null object overwrites both.
     */
    private void setDetailInfo(JSONObject jsonObject) {
        if(jsonObject==null)return;
        hasTrueName = JsonUtils.getJsonString(jsonObject, "hasTrueName");
        // Only the exact value "Y" shows as verified; a missing or other value shows as
        // unverified.
        if (!(hasTrueName.equals("Y"))) {
            tv_real_name_status.setText("未认证");
        }else{
            tv_real_name_status.setText("已认证");
        }
        tv_mobile.setText(JsonUtils.getJsonString(jsonObject, "mobile"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the phone-change or real-name screens shows the
        // latest server data.
        getUserInfoReq();
    }

    /**********************************请求数据************************************/

    /**
     * 获取用户信息:
     */
    private void getUserInfoReq() {
        CommonRequest.getInstance().getUserInfoRequest(mContext,
                new HttpInterface.onResult() {
                    @Override
                    public void onResult(int code, JSONObject result, String message) {
                        // Only code 0 saves the result and redraws it; any other code leaves the
                        // cached data and the labels as they were.
                        if (code == 0) {
                            LxStorageUtils.saveUserInfo(mContext, result);
                            setDetailInfo(result);
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed instance no longer receives
        // finish or refresh events.
        EventBus.getDefault().unregister(this);
    }
}
