package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.animation.Animation;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * Loading spinner over a dimmed screen; the back key and outside taps do not close it, only
 * dismiss() does.
 */
public class PopProgress extends BasePopupWindow {

    public PopProgress(Context context) {
        super(context);
        setContentView(R.layout.layout_loaddialog_view);
        setOverlayMask(true);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    public void show() {
        if (!isShowing()) {
            showPopupWindow();
        }
    }
}
