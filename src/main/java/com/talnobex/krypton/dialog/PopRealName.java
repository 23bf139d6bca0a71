/*
 * Collects a name and an ID number in a slide-up popup and submits them for real-name
 * verification. Submitting needs the agreement box ticked and both fields filled. After that, a
 * type of "fadada" goes straight to goFadadaRealName. Otherwise the data is posted to
 * MWP_REAL_NAME, and the result code decides among success, a fallback to goFadadaRealName, or a
 * toast. TjUtils reports are sent only when setRefer has been given a key that getRefer knows.
 * show clears the success flag each time the popup opens.
 */
package com.talnobex.krypton.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.PermissionUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.AgreementSpanUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * description: 实名认证弹窗
 */
public class PopRealName extends BasePopupWindow {

    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_id)
    EditText ed_id;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.iv_read)
    ImageView iv_read;

    private Context context;
    /**
     * Set through setType. Only "fadada" changes the submit flow.
     */
    private String real_type = "";
    /**
     * Key read by getRefer. When it is empty or unknown, all reporting is skipped.
     */
    private String reportType = "";
    /**
     * Starts false, so the user must tick the box before submitting.
     */
    private boolean is_read = false;
    /**
     * Set only by a result code 0 from MWP_REAL_NAME and cleared by show.
     */
    private boolean realNameSucceeded;
    private OnCallBackListener onRealNameSuccess;

    public PopRealName(Dialog dialog) {
        super(dialog);
        init(getContext());
    }

    public PopRealName(Context context) {
        super(context);
        init(context);
    }

    /**
     * setContentView must run before initView, because the views are bound during it and initView
     * uses them right away.
     */
    private void init(Context context) {
        this.context = context;
        setOverlayMask(true);
        setContentView(R.layout.popup_real_name);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(true);

        initView();
    }

    private void setRead() {
        if (is_read) {
            iv_read.setImageResource(R.mipmap.ic_checked_login);
        } else {
            iv_read.setImageResource(R.mipmap.ic_check_not_login);
        }
    }


    private void initView() {
        // These links have no fast-click guard, unlike the submit button.
        AgreementSpanUtils.setAgreementText(tv_rule, "我已阅读并同意《实名认证服务协议》《个人信息授权》", R.color.app_color,
                new AgreementSpanUtils.AgreementItem("《实名认证服务协议》", false, v ->
                        WebJumpUtils.goH5(context, WebUrl.H5_REAL_NAME_RULE, "实名认证服务协议", true, false)),
                new AgreementSpanUtils.AgreementItem("《个人信息授权》", false, v ->
                        WebJumpUtils.goH5(context, WebUrl.H5_PERSONAL_INFO_AUTHORIZATION, "个人信息授权", true, false))
        );

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: rapid repeat, agreement, name, ID. The first failure
                // toasts and stops.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (!is_read) {
                    ToastUtils.toastShort("请同意《实名认证服务协议》《个人信息授权》");
                    return;
                }

                String name = ViewUtils.getText(ed_name);
                if (StringUtil.isNull(name)) {
                    ToastUtils.toastShort("请输入真实姓名");
                    return;
                }

                String id = ViewUtils.getText(ed_id);
                if (StringUtil.isNull(id)) {
                    ToastUtils.toastShort("请输入身份证号");
                    return;
                }

                // Hides the keyboard for both fields before the network call or the page jump.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_name.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(ed_id.getWindowToken(), 0);
                // Reports get only the masked ID. The requests below carry the full ID.
                String maskedId = maskIdNo(id);
                reportRealNameClick("认证", "", "", name, maskedId);

                //走法大大实名认证
                if (StringUtil.isNotNull(real_type) && real_type.equals("fadada")) {
                    if (PermissionUtils.applyPermissionFadada(context, "realname", new PermissionUtils.OnPermissionSuccessListener() {
                        @Override
                        public void onSuccess() {
                            goFadadaRealName(name, id);
                        }
                    })) {
                        goFadadaRealName(name, id);
                    }
                    return;
                }
                JSONObject request = new JSONObject();
                request.put("trueName", name);
                request.put("idNo", id);
                OkRequest.getInstance().request(context, WebUrl.MWP_REAL_NAME, request, new HttpInterface.onResult() {
                    @Override
                    public void onResult(int num_result, JSONObject object, String str_result) {
                        // On success the flag is set before dismiss, so onDismiss and any later
                        // isRealNameSucceeded call already see it. The refresh event and the
                        // optional callback come last.
                        if (num_result == 0) {
                            realNameSucceeded = true;
                            reportCertResult(true, str_result, name, maskedId);
                            dismiss();
                            ToastUtils.toastShort(str_result);
                            EventBus.getDefault().post(new IEvent("EVENT_REFRESH_USER_INFO", ""));
                            if (onRealNameSuccess != null) {
                                onRealNameSuccess.onCallback();
                            }
                        } else if (num_result == 100002 || num_result == 232110155) {
                            reportCertResult(false, str_result, name, maskedId);
                            if (PermissionUtils.applyPermissionFadada(context, "realname", new PermissionUtils.OnPermissionSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    goFadadaRealName(name, id);
                                }
                            })) {
                                goFadadaRealName(name, id);
                            }
                        } else {
                            reportCertResult(false, str_result, name, maskedId);
                            ToastUtils.toastShort(str_result);
                        }

                    }
                });

            }
        });

        iv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, and setRead redraws the check icon to match.
                is_read = !is_read;
                setRead();
            }
        });
    }

    /**
     * Asks MWP_REAL_URL for a page address. On code 0 it opens that url and dismisses the popup.
     * Any other code only shows the message.
     */
    private void goFadadaRealName(String name, String id) {
        JSONObject request = new JSONObject();
        request.put("trueName", name);
        request.put("idNo", id);

        OkRequest.getInstance().request(context, WebUrl.MWP_REAL_URL, request, new HttpInterface.onResult() {
            @Override
            public void onResult(int num_result, JSONObject object, String str_result) {
                if (num_result == 0) {
                    String url = JsonUtils.getJsonString(object, "url");
                    WebJumpUtils.goH5FDD(context, url, "实名认证", true, false, false);
                    dismiss();
                } else {
                    ToastUtils.toastShort(str_result);
                }
            }
        });
    }

    /**
     * Returns a two-element array, used as refer[0] and refer[1] in every report. An empty or
     * unknown reportType returns null, which turns reporting off.
     */
    private String[] getRefer() {
        if (StringUtil.isNull(reportType)) {
            return null;
        }
        switch (reportType) {
            case "buyMiddle":
                return new String[]{"购买", "购买中间页"};
            case "wallet":
                return new String[]{"我的", "我的钱包-提现"};
            case "sell":
                return new String[]{"上架", "卖号(业务选择页)"};
            case "goodsDetail":
                return new String[]{"购买", "商品详情"};
            case "bargain":
                return new String[]{"购买", "议价"};
            case "setting":
                return new String[]{"我的", "设置"};
            default:
                return null;
        }
    }

    /**
     * Keeps the first six and last four word characters of a run and replaces the middle with
     * eight asterisks, whatever its length. Example: ABCDEF12345678WXYZ becomes
     * ABCDEF********WXYZ. Input with fewer than ten word characters does not match and comes back
     * unchanged.
     */
    private static String maskIdNo(String idNo) {
        if (StringUtil.isNull(idNo)) {
            return "";
        }

        return idNo.replaceAll("(\\w{6})\\w*(\\w{4})", "$1********$2");
    }

    private void reportShow() {
        String[] refer = getRefer();
        if (refer == null) {
            return;
        }
        TjUtils.get().reportPageView(context, refer[1], refer[0], "实名认证弹窗", "实名认证", "", "");
    }

    /**
     * The arguments are not passed in parameter order: expand3 goes to TjUtils after expand5, and
     * "实名信息" is fixed between expand2 and expand4.
     */
    private void reportRealNameClick(String expand, String expand2, String expand3, String expand4, String expand5) {
        String[] refer = getRefer();
        if (refer == null) {
            return;
        }
        TjUtils.get().reportClick(context, "普通点击", refer[0], expand,
                expand2, "实名信息", expand4, expand5, expand3,
                refer[1], refer[0], "", "", "", "");
    }

    /**
     * success is sent as "1" or "0", and a null or empty message is sent as "".
     */
    private void reportCertResult(boolean success, String message, String name, String maskedId) {
        String expand2 = success ? "1" : "0";
        String expand3 = StringUtil.isNull(message) ? "" : message;
        reportRealNameClick("二要素认证结果", expand2, expand3, name, maskedId);
    }

    public void setRefer(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Reports what was filled when the popup closed. Status 3 means both fields, 1 name only, 2 ID
     * only, 0 neither. Example: a typed name with an empty ID reports 1. This runs after success
     * too, because dismiss leads here.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        String[] refer = getRefer();
        if (refer == null) {
            return;
        }
        String name = ViewUtils.getText(ed_name);
        String id = ViewUtils.getText(ed_id);
        String status = "0";
        if (StringUtil.isNotNull(name) && StringUtil.isNotNull(id)) {
            status = "3";
        } else if (StringUtil.isNotNull(name)) {
            status = "1";
        } else if (StringUtil.isNotNull(id)) {
            status = "2";
        }
        TjUtils.get().reportClick(context, "普通点击", refer[0], "弹窗关闭", "", status, "", "",
                "", refer[1], refer[0], "", "", "", "");
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides in from one full popup height below to its place over 300 ms. The dismiss
        // animation reverses this.
        TranslateAnimation show = new TranslateAnimation(0, 0, height, 0);
        show.setDuration(300);
        return show;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation dismiss = new TranslateAnimation(0, 0, 0, height);
        dismiss.setDuration(300);
        return dismiss;
    }

    /**
     * Clears the previous result and reports the page view before the popup opens.
     */
    public void show() {
        realNameSucceeded = false;
        reportShow();
        showPopupWindow();
    }

    public void setType(String type) {
        real_type = type;
    }

    public void setOnRealNameSuccess(OnCallBackListener onRealNameSuccess) {
        this.onRealNameSuccess = onRealNameSuccess;
    }

    /**
     * True only when a result code 0 has arrived since the last show.
     */
    public boolean isRealNameSucceeded() {
        return realNameSucceeded;
    }

}
