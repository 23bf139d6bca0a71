/*
 * Shows a masked popup built from the pop_trade_xiaomi layout that slides up from the bottom; its
 * only action is closing it. Binding happens in onViewCreated, which setting the content view
 * triggers. btn_left then dismisses unless ClickUtils flags the tap as fast. The entry and exit
 * animations translate by the popup height over 300 ms.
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
 * 小米交易弹窗
 */
public class PopTradeXiaomi extends BasePopupWindow {

    public PopTradeXiaomi(Context context) {
        super(context);
        setContentView(R.layout.pop_trade_xiaomi);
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
                // Fast taps are dropped here, on top of the binding's own debouncing.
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
        // Slides in from height pixels below, reaching its place after 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Reverse of the show slide: from 0 down to height, for example 0 to 500 px for a 500 px
        // popup.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }


}
