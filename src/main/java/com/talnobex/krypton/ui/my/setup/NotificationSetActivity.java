/*
 * A message settings screen with four controls: the system notification permission status, a
 * chat-voice switch stored on the device, the Alipay service-message binding, and three
 * server-side notice switches (sms, mobile, personal). The server switches are read from
 * MWP_USER_NOTICE_GET into the isClose* flags and switch images. A tap sends the opposite state to
 * MWP_USER_NOTICE_SET and, on success, fetches the list again instead of flipping the flag
 * locally. The binding state comes from the user-info bindThird array each time the screen starts.
 * Unbinding first goes through a confirmation dialog.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ToastUtils;

public class NotificationSetActivity extends BaseActivity {

    @BindView(R.id.tv_notify_status)
    TextView tv_notify_status;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_alipay_status1)
    TextView tv_alipay_status1;
    @BindView(R.id.tv_alipay_status2)
    TextView tv_alipay_status2;
    @BindView(R.id.ll_self)
    LinearLayout ll_self;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.iv_switch_sms)
    ImageView ivSwitchSms;
    @BindView(R.id.iv_switch_phone)
    ImageView ivSwitchPhone;
    @BindView(R.id.iv_switch_self)
    ImageView ivSwitchSelf;
    /**
     * Loaded from local storage in intiView and written back every time setMipmap runs.
     */
    private boolean isOpenChatVoice;
    /**
     * true when the user-info bindThird array contains "ali_mini_msg". It decides whether tapping
     * the Alipay row unbinds or starts authorization.
     */
    private boolean isOpenAlipay;
    private JSONObject passSetting = new JSONObject();
    /**
     * Each flag starts as closed until the server answers. A tap before the first response
     * therefore sends enable 1.
     */
    private boolean isCloseSms = true, isClosePhone = true, isClosePersonal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setup);
        intiView();
    }

    private void intiView() {
        setTitle("消息设置");
        // The stored flag must be read before setMipmap, because setMipmap saves the current value
        // back to storage.
        isOpenChatVoice = LxStorageUtils.getInstance().isChatVoiceOpen(mContext);
        setMipmap();
        initNotificationStatus();
        getNoticeSettingReq();
    }

    /**
     * Entries are matched by noticeType; other types are ignored, and a type missing from the
     * array keeps its previous flag. An enable of "0" means closed and any other value means open.
     * For example, {"noticeType":"sms","enable":"1"} sets isCloseSms to false and shows the on
     * image. On a failed result nothing changes.
     */
    private void getNoticeSettingReq() {
        OkRequest.getInstance().request(mContext, WebUrl.MWP_USER_NOTICE_GET, null,
                new HttpInterface.onResultArray() {
                    @Override
                    public void onResultArray(int result, JSONArray array, String reason) {
                        if (result == 0) {
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject object = JsonUtils.getJsonObject(array, i);
                                String noticeType = JsonUtils.getJsonString(object, "noticeType");
                                if (noticeType.equals("sms")) {
                                    String enable = JsonUtils.getJsonString(object, "enable");
                                    isCloseSms = enable.equals("0");
                                    if (isCloseSms) {
                                        ivSwitchSms.setImageResource(R.mipmap.ic_switch_off);
                                    } else {
                                        ivSwitchSms.setImageResource(R.mipmap.ic_switch_on);
                                    }
                                } else if (noticeType.equals("mobile")) {
                                    String enable = JsonUtils.getJsonString(object, "enable");
                                    isClosePhone = enable.equals("0");
                                    if (isClosePhone) {
                                        ivSwitchPhone.setImageResource(R.mipmap.ic_switch_off);
                                    } else {
                                        ivSwitchPhone.setImageResource(R.mipmap.ic_switch_on);
                                    }
                                } else if (noticeType.equals("personal")) {
                                    String enable = JsonUtils.getJsonString(object, "enable");
                                    isClosePersonal = enable.equals("0");
                                    if (isClosePersonal) {
                                        ivSwitchSelf.setImageResource(R.mipmap.ic_switch_off);
                                    } else {
                                        ivSwitchSelf.setImageResource(R.mipmap.ic_switch_on);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_go_notify_set, R.id.iv_switch, R.id.ll_alipay, R.id.iv_switch_sms,
            R.id.iv_switch_self, R.id.iv_switch_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_notify_set:
                if (ClickUtils.isFastClick())
                    return;
                LxUtils.gotoNotificationSetting(this);
                break;
            case R.id.iv_switch:
                if (ClickUtils.isFastClick())
                    return;
                // The chat-voice switch is local only. It flips the flag, and setMipmap redraws
                // and persists it without a network call.
                isOpenChatVoice = !isOpenChatVoice;
                setMipmap();
                break;
            case R.id.ll_alipay:
                if (ClickUtils.isFastClick())
                    return;
                // When bound, the user confirms unbinding. Otherwise goAliMiniAuth starts
                // authorization, and onStart reads the binding again when the screen becomes
                // visible.
                if (isOpenAlipay) {
                    PopWarming popWarming = new PopWarming(mContext, "确定解除绑定？");
                    popWarming.setDesc("解绑后您将不会在支付宝收到服务通知");
                    popWarming.show();
                    popWarming.setListener(new PopWarming.OnOperationListener() {
                        @Override
                        public void onSure() {
                            OkRequest.getInstance().request(mContext, WebUrl.MWP_ALI_MSG_UNBIND, null,
                                    new HttpInterface.onResult() {
                                        @Override
                                        public void onResult(int result, JSONObject object, String reason) {
                                            // A successful unbind redraws the labels from the flag
                                            // without a new user-info request. The reason is
                                            // toasted and the dialog dismissed whatever the
                                            // result.
                                            if (result == 0) {
                                                isOpenAlipay = false;
                                                initAlipayStatus(false);
                                            }
                                            ToastUtils.toastShort(reason);
                                            popWarming.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    KjsUtils.get().goAliMiniAuth(mContext);
                }
                break;
            case R.id.iv_switch_sms:
                if (ClickUtils.isFastClick())
                    return;
                setPassSettingReq("sms");
                break;
            case R.id.iv_switch_phone:
                if (ClickUtils.isFastClick())
                    return;
                setPassSettingReq("mobile");
                break;
            case R.id.iv_switch_self:
                if (ClickUtils.isFastClick())
                    return;
                setPassSettingReq("personal");
                break;
        }
    }

    // Sends the toggled state: a currently closed notice type is switched on (1), an open one off (0)
    private void setPassSettingReq(String type) {
        // The default of 1 remains only for a type other than the three handled below. For
        // example, with isClosePhone true, "mobile" sends {"enable":1,"noticeType":"mobile"}.
        int enable = 1;
        if (type.equals("personal")) {
            enable = isClosePersonal ? 1 : 0;
        } else if (type.equals("mobile")) {
            enable = isClosePhone ? 1 : 0;
        } else if (type.equals("sms")) {
            enable = isCloseSms ? 1 : 0;
        }
        JSONObject object = new JSONObject();
        object.put("enable", enable);
        object.put("noticeType", type);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_USER_NOTICE_SET, object,
                new HttpInterface.onResult() {
                    @Override
                    public void onResult(int result, JSONObject object, String reason) {
                        // The flags are not touched here. Success reloads the list so the switches
                        // show the server's state, and a failed request leaves them as they were.
                        if (result == 0) {
                            getNoticeSettingReq();
                        }
                        ToastUtils.toastShort(reason);
                    }
                });
    }


    /**
     * Called from intiView and again in every onStart, so a permission changed in system settings
     * is shown on return.
     */
    private void initNotificationStatus() {
        if (LxUtils.isNotificationEnabled(mContext)) {
            tv_notify_status.setText("已开启");
        } else {
            tv_notify_status.setText("未开启");
        }
    }

    /**
     * Doubles as the save step: every redraw also writes isOpenChatVoice to storage.
     */
    private void setMipmap() {
        if (isOpenChatVoice) {
            iv_switch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch.setImageResource(R.mipmap.ic_switch_off);
        }
        LxStorageUtils.getInstance().saveChatVoiceOpen(mContext, isOpenChatVoice);
    }

    /**
     * With isReq true, the state is fetched from user info, and labels are set only when result is
     * 0. With isReq false, the labels are redrawn from the current isOpenAlipay without a request.
     */
    public void initAlipayStatus(boolean isReq) {
        if (isReq) {
            CommonRequest.getInstance().getUserInfoRequest(mContext, new HttpInterface.onResult() {
                @Override
                public void onResult(int result, JSONObject object, String reason) {
                    if (result == 0) {
                        JSONArray bindThird = JsonUtils.getJsonArray(object, "bindThird");
                        if (bindThird.contains("ali_mini_msg")) {
                            isOpenAlipay = true;
                            tv_alipay_status1.setText("已绑定");
                            tv_alipay_status2.setText("解绑");
                        } else {
                            isOpenAlipay = false;
                            tv_alipay_status1.setText("未绑定");
                            tv_alipay_status2.setText("去绑定");
                        }
                    }
                }
            });
        } else {
            if (isOpenAlipay) {
                tv_alipay_status1.setText("已绑定");
                tv_alipay_status2.setText("解绑");
            } else {
                tv_alipay_status1.setText("未绑定");
                tv_alipay_status2.setText("去绑定");
            }
        }
    }

    /**
     * Runs after onCreate and each time the screen comes back into view. The permission status and
     * Alipay binding are therefore refreshed after returning from system settings or Alipay
     * authorization.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initNotificationStatus();
        initAlipayStatus(true);
    }
}
