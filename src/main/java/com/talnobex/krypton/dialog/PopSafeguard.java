/*
 * Shows a popup with the pop_safeguard layout over a dimming mask, sliding it up from the bottom
 * edge to open and back down to close. Its one button, btn_left, is wired through the ButterKnife
 * bind in onViewCreated and only dismisses the popup. Callers construct it and then call show.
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

/**
 *
 * 功能描述：担保说明
 */

public class PopSafeguard extends BasePopupWindow {


    public PopSafeguard(Context context) {
        super(context);
        setContentView(R.layout.pop_safeguard);
        setOverlayMask(true);
    }

    @OnClick({R.id.btn_left})
    public void onClick(View view) {
        // Fast repeated taps are dropped by ClickUtils.isFastClick, in addition to the debouncing
        // listener the binding installs.
        switch (view.getId()) {
            case R.id.btn_left: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismiss();
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts height pixels below its resting place and moves up to 0 over 300 ms, so for a
        // height of 800 it begins 800 px lower.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }
}
