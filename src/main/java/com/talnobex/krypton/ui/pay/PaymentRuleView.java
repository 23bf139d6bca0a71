package com.talnobex.krypton.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.dialog.PopGoodsBuyWebView;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.AgreementSpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment-rule line of the order page: a checkbox and the agreement text, whose linked titles
 * open the order note, the buyer note, the personal-information authorisation and, when a Huabei
 * instalment method is offered, the Huabei note.
 */
public class PaymentRuleView extends LinearLayout {

    private ImageView ivCheck;
    private TextView tvRule;

    private boolean checked = false;
    private boolean showHbRule = false;
    private String buyerNote = "";
    private String orderNote = "";

    private String tjPageName = "";
    private String tjGoodsId = "";
    private String tjGameName = "";

    public PaymentRuleView(Context context) {
        this(context, null);
    }

    public PaymentRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        ivCheck = new ImageView(context);
        int size = ViewUtils.dp2px(context, 16);
        LayoutParams checkParams = new LayoutParams(size, size);
        checkParams.topMargin = ViewUtils.dp2px(context, 2);
        checkParams.rightMargin = ViewUtils.dp2px(context, 6);
        addView(ivCheck, checkParams);

        tvRule = new TextView(context);
        tvRule.setTextSize(12);
        tvRule.setTextColor(context.getResources().getColor(R.color.color3));
        addView(tvRule, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                TjUtils.get().reportClick(getContext(), "普通点击", "购买协议", checked ? "勾选协议" : "取消勾选协议", "", "",
                        "", tjGoodsId, "", tjPageName, "购买流程", "", "", tjGoodsId, tjGameName);
            }
        });

        setChecked(false);
        initRuleText();
    }

    public void setTongJiInfo(String pageName, String goodsId, String gameName) {
        this.tjPageName = pageName;
        this.tjGoodsId = goodsId;
        this.tjGameName = gameName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        ivCheck.setImageResource(checked ? R.mipmap.ic_checked : R.mipmap.ic_check_not);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setShowHbRule(boolean showHbRule) {
        this.showHbRule = showHbRule;
        initRuleText();
    }

    public boolean isShowHbRule() {
        return showHbRule;
    }

    public void setBuyerNote(String buyerNote) {
        this.buyerNote = buyerNote;
        initRuleText();
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
        initRuleText();
    }

    /**
     * Same text and links as the "pay" PopReadRule; notes without content are left out.
     */
    private void initRuleText() {
        String tips = "我已阅读并同意签署本平台的" +
                (StringUtil.isNotNull(orderNote) ? "《温馨提示》" : "") +
                (StringUtil.isNotNull(buyerNote) ? "《买家须知》" : "") +
                "《个人信息授权》" +
                (showHbRule ? "《花呗支付须知》" : "");

        List<AgreementSpanUtils.AgreementItem> items = new ArrayList<>();
        if (StringUtil.isNotNull(orderNote)) {
            items.add(new AgreementSpanUtils.AgreementItem("《温馨提示》", false, v -> showHtml("温馨提示", orderNote)));
        }
        if (StringUtil.isNotNull(buyerNote)) {
            items.add(new AgreementSpanUtils.AgreementItem("《买家须知》", false, v -> showHtml("买家须知", buyerNote)));
        }
        items.add(new AgreementSpanUtils.AgreementItem("《个人信息授权》", false, v -> showRule("personalInfoAuthorization")));
        if (showHbRule) {
            items.add(new AgreementSpanUtils.AgreementItem("《花呗支付须知》", false, v -> showRule("hbFqNote")));
        }
        AgreementSpanUtils.setAgreementText(tvRule, tips, R.color.app_color, items.toArray(new AgreementSpanUtils.AgreementItem[0]));
    }

    private void showHtml(String title, String content) {
        if (ClickUtils.isFastClick()) return;
        PopGoodsBuyWebView pop = new PopGoodsBuyWebView(getContext());
        pop.setRuleHtml(title, content);
        pop.show();
    }

    private void showRule(String param) {
        if (ClickUtils.isFastClick()) return;
        PopGoodsBuyWebView pop = new PopGoodsBuyWebView(getContext());
        pop.setRuleContent(param);
        pop.show();
    }
}
