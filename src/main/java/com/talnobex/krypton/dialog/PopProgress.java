package com.talnobex.krypton.dialog;

import android.content.Context;

import com.talnobex.krypton.utils.ProgressPopHelper;

/**
 * The loading popup (ProgressPopHelper's) as a screen's own instance: the back key and outside
 * taps do not close it, only dismiss() does.
 */
public class PopProgress extends ProgressPopHelper {

    public PopProgress(Context context) {
        super(context);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public void show() {
        if (!isShowing()) {
            showPopupWindow();
        }
    }
}
