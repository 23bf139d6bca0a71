/*
 * Shows or builds toasts that inflate a custom layout into the top activity from
 * ActivityContainer, printing the stack trace of any exception instead of throwing it. Short
 * toasts are centered, and in the test environment their text gets a marker prefix.
 */
package com.talnobex.krypton.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.ActivityContainer;

/**
 * Tips:短标题、长文本
 *
 */
public class ToastUtils {
    public static void toastTest(String text) {
    }

    public static void toastShort(String text) {
        //空文本不提示

        if (StringUtil.isNull(text)) {
            return;
        }

        if (LxUtils.isTestEnvironment()) {
            text = "[\uD83D\uDC36] " + text;
        }
        try {
            // The top activity is looked up for both the inflater and the Toast; any exception
            // here, for instance from a missing view, is printed and no toast appears.
            LayoutInflater inflater = LayoutInflater.from(ActivityContainer.getInstance().getTop());
            View view = inflater.inflate(R.layout.toast_view, null);
            TextView text_tv = (TextView) view.findViewById(R.id.tv_toast);
            text_tv.setText(text);
            Toast tips = new Toast(ActivityContainer.getInstance().getTop());
            tips.setDuration(Toast.LENGTH_SHORT);
            tips.setGravity(Gravity.CENTER, 0, 0);
            tips.setView(view);
            tips.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing outside the test environment; inside it, behaves exactly as toastShort,
     * including the empty-text check and the prefix.
     */
    public static void toastShortTemp(String text) {//test
        if (!LxUtils.isTestEnvironment()) {
            return;
        }
        toastShort(text);
    }

    /**
     * Returns a configured but unshown toast, without the test prefix or the empty-text check, or
     * null if building it failed, so callers must check for null before calling show.
     */
    public static Toast getToast(final String text) {
        Toast tips = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(ActivityContainer.getInstance().getTop());
            View view = inflater.inflate(R.layout.toast_view, null);
            tips = new Toast(ActivityContainer.getInstance().getTop());
            TextView text_tv = (TextView) view.findViewById(R.id.tv_toast);
            text_tv.setText(text);
            tips.setDuration(Toast.LENGTH_SHORT);
            tips.setGravity(Gravity.CENTER, 0, 0);
            tips.setView(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tips;
    }

    /**
     * Passes the text to Logs.msk first, then shows it for the long duration at the default
     * position, since no gravity is set; unlike toastShort, empty text is not filtered out.
     */
    public static void longToast(String text) {
        Logs.msk(text);
        try {
            LayoutInflater inflater = LayoutInflater.from(ActivityContainer.getInstance().getTop());
            View view = inflater.inflate(R.layout.toast_view, null);
            TextView text_tv = (TextView) view.findViewById(R.id.tv_toast);
            text_tv.setText(text);
            Toast tips = new Toast(ActivityContainer.getInstance().getTop());
            tips.setDuration(Toast.LENGTH_LONG);
            tips.setView(view);
            tips.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
