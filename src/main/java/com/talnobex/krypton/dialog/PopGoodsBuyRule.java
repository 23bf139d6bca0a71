package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet showing a rule (or any long text) as plain text under a title, with a close button
 * and an optional confirm button; both close the popup.
 */
public class PopGoodsBuyRule extends BasePopupWindow {

    private TextView tvTitle;
    private TextView tvRuleContent;
    private View btnSure;

    public PopGoodsBuyRule(Context context) {
        super(context);
        setContentView(R.layout.pop_goods_buy_rule);
        setOverlayMask(true);
    }

    @Override
    public void onViewCreated(View contentView) {
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvRuleContent = contentView.findViewById(R.id.tvRuleContent);
        btnSure = contentView.findViewById(R.id.btn_sure);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                dismiss();
            }
        };
        contentView.findViewById(R.id.btn_left).setOnClickListener(close);
        btnSure.setOnClickListener(close);
    }

    public void setRuleContent(String title, String content) {
        tvTitle.setText(title);
        tvRuleContent.setText(content);
    }

    public void setBtnVisibility(boolean visible) {
        btnSure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, h, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, h);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }
}
