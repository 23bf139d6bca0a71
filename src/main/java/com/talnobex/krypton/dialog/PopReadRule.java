/*
 * Shows a fading popup that asks the user to accept agreements. The type string given to the
 * constructor picks one of two modes for the same layout. In "login" mode the constructor fills
 * the description once with two tappable links that open web pages. In "pay" mode initPayContent
 * rebuilds the description each time setShowHb, setOrderNote or setBuyerNote is called, so the
 * links always match the latest values. Button taps go through OnClick to an optional
 * OnOperationListener, and setCanBack decides whether the back key is swallowed.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.AgreementSpanUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * description: 提示用户阅读协议
 */
public class PopReadRule extends BasePopupWindow {

    @BindView(R.id.tv_agree_yes)
    TextView tv_agree_yes;
    @BindView(R.id.tv_agree_no)
    TextView tv_agree_no;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Optional. When it is null, agree just dismisses the popup.
     */
    private OnOperationListener listener;
    /**
     * Starts true, so the back key closes the popup unless setCanBack(false) is called.
     */
    private boolean is_can_back = true;
    /**
     * Starts empty, so the matching link stays out of the pay text until a non-empty note is set.
     */
    private String buyerNote = "";
    private String orderNote = "";
    private boolean showHb = false;
    private String popType;
    /**
     * Kept for the link handlers, which open web pages and child popups after the constructor
     * returns.
     */
    private Context mContext;

    /**
     * type must not be null, because equals is called on it. The text views are used only after
     * setContentView, because ButterKnife.bind in onViewCreated fills them.
     */
    public PopReadRule(Context context, String type) {
        super(context);
        this.popType = type;
        this.mContext = context;
        setContentView(R.layout.popup_read_rule);
        setOverlayMask(true);
        // Any type other than "login" or "pay" leaves the title and description as the layout
        // defines them.
        if(popType.equals("login")) {
            initLoginContent();

            tv_title.setText("阅读并同意以下协议");
            setCancelText("再想想");
        } else if(popType.equals("pay")) {
            tv_title.setText("买卖交易规则及服务协议");
            setCancelText("不同意");
        }
    }

    /**
     * Each link label is written exactly as it appears inside tips. When ClickUtils.isFastClick
     * reports a rapid repeat, the tap is dropped before any page opens.
     */
    private void initLoginContent() {
        String tips = "为了保证你的个人信息安全，使用登录功能需要先阅读并同意《用户协议》《隐私政策》";
        AgreementSpanUtils.setAgreementText(tv_desc, tips, R.color.app_color,
                new AgreementSpanUtils.AgreementItem("《用户协议》", false, v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    WebJumpUtils.goH5(mContext, WebUrl.H5_RULE, "用户协议", true);
                }),
                new AgreementSpanUtils.AgreementItem("《隐私政策》", false, v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    WebJumpUtils.goH5(mContext, WebUrl.H5_PRIVACY, "隐私政策", true);
                })
        );
    }

    /**
     * The text and the link list use the same conditions, so every link has its label in the text.
     * Example: orderNote "x", buyerNote "" and showHb false give text ending in 《温馨提示》《个人信息授权》
     * with exactly those two links.
     */
    private void initPayContent() {
        //温馨提示、买家须知仅在有内容时显示，花呗支付须知仅在 showHb 时显示，个人信息授权始终显示
        String payTips = "提交订单即代表您已阅读并同意签署本平台的" +
                (StringUtil.isNotNull(orderNote) ? "《温馨提示》" : "") +
                (StringUtil.isNotNull(buyerNote) ? "《买家须知》" : "") +
                "《个人信息授权》" +
                (showHb ? "《花呗支付须知》" : "");

        // Items are added in the same order as the labels in payTips.
        List<AgreementSpanUtils.AgreementItem> tipList = new ArrayList<>();
        if(StringUtil.isNotNull(orderNote)) {
            tipList.add(new AgreementSpanUtils.AgreementItem("《温馨提示》", false, v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Each tap builds a new PopGoodsBuyWebView that shows the note passed in as HTML.
                PopGoodsBuyWebView popGoodsBuyWebView = new PopGoodsBuyWebView(mContext);
                popGoodsBuyWebView.setRuleHtml("温馨提示", orderNote);
                popGoodsBuyWebView.show();
            }));
        }

        if(StringUtil.isNotNull(buyerNote)) {
            tipList.add(new AgreementSpanUtils.AgreementItem("《买家须知》", false, v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                PopGoodsBuyWebView popGoodsBuyWebView = new PopGoodsBuyWebView(mContext);
                popGoodsBuyWebView.setRuleHtml("买家须知", buyerNote);
                popGoodsBuyWebView.show();
            }));
        }

        // The personal information link is added in every pay rebuild, whatever the other values
        // are.
        tipList.add(new AgreementSpanUtils.AgreementItem("《个人信息授权》", false, v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            PopGoodsBuyWebView popGoodsBuyWebView = new PopGoodsBuyWebView(mContext);
            popGoodsBuyWebView.setRuleContent("personalInfoAuthorization");
            popGoodsBuyWebView.show();
        }));

        if(showHb) {
            tipList.add(new AgreementSpanUtils.AgreementItem("《花呗支付须知》", false, v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                PopGoodsBuyWebView popGoodsBuyWebView = new PopGoodsBuyWebView(mContext);
                popGoodsBuyWebView.setRuleContent("hbFqNote");
                popGoodsBuyWebView.show();
            }));
        }

        AgreementSpanUtils.setAgreementText(tv_desc, payTips, R.color.app_color,
                tipList.toArray(new AgreementSpanUtils.AgreementItem[0])
        );

        // Runs on every pay rebuild, so a setSureText call made before one of the pay setters is
        // overwritten.
        tv_agree_yes.setText("已阅读并同意");
    }

    /**
     * Only the first back press is checked, where the repeat count is 0. When is_can_back is false
     * that press is consumed and the popup stays open. Repeats and all other keys go to the base
     * class.
     */
    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (is_can_back) {
                    return super.onDispatchKeyEvent(event);
                } else {
                    return true;
                }
            }
        }
        return super.onDispatchKeyEvent(event);
    }

    /**
     * Cancel tells the listener and then always dismisses. Agree with a listener set does not
     * dismiss here, so the popup stays open unless the listener closes it.
     */
    @OnClick({R.id.tv_agree_yes, R.id.tv_agree_no})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree_no: {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
            break;

            case R.id.tv_agree_yes: {
                if (listener != null) {
                    listener.onSure();
                } else {
                    dismiss();
                }
            }
            break;

            default:
                break;
        }
    }

    public void setCanBack(boolean is_can_back) {
        this.is_can_back = is_can_back;
    }

    /**
     * Replaces the whole description, including any agreement links, with plain text. Null or
     * empty text hides the view. In pay mode a later pay setter rebuilds the text again.
     */
    public void setDesc(String desc) {
        if (StringUtil.isNotNull(desc)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty input is ignored, so the current button text stays.
     */
    public void setSureText(String str_sure) {
        if (StringUtil.isNotNull(str_sure)) {
            tv_agree_yes.setText(str_sure);
        }
    }

    /**
     * Null or empty input is ignored. The constructor uses this to set the mode's cancel label.
     */
    public void setCancelText(String cancel) {
        if (StringUtil.isNotNull(cancel)) {
            tv_agree_no.setText(cancel);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fade in on show, with a matching fade out on dismiss below.
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    public interface OnOperationListener {
        void onSure();

        void onCancel();
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowing() {
        super.onShowing();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * This setter and the two below store their value first and then rebuild the pay text, so the
     * order of calls does not change the result.
     */
    public void setShowHb(boolean showHb) {
        this.showHb = showHb;
        if(popType.equals("pay")) {
            initPayContent();
        }
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
        if(popType.equals("pay")) {
            initPayContent();
        }
    }

    public void setBuyerNote(String buyerNote) {
        this.buyerNote = buyerNote;
        if(popType.equals("pay")) {
            initPayContent();
        }
    }
}
