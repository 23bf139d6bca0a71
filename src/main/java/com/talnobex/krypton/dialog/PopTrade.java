/*
 * Shows a popup over a mask that slides up from the bottom; its only handled action is a close
 * button. The layout is bound in onViewCreated, and a tap on btn_left dismisses unless ClickUtils
 * reports a fast click, in which case the popup stays open. Show and dismiss each slide by the
 * popup's own height over 300 ms.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopTrade extends BasePopupWindow {

    public PopTrade(Context context) {
        super(context);
        setContentView(R.layout.pop_trade);
        setOverlayMask(true);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);//butterknife必须添加，不然View会为空
    }

    @OnClick({R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // A tap counted as fast is ignored, so it does not close the popup.
                if (ClickUtils.isFastClick()) {
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts height pixels below its resting place; for height 500 it moves from 500 to 0.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Moves from 0 down to height, so the popup leaves the way it came in.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }


}
