package com.talnobex.krypton.utils;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * SMS-code countdown on a TextView: while it runs the label shows the seconds left and cannot be
 * tapped; when it ends the label asks to send the code again. The timing is done by CountDownUtils.
 */
public class CountDownCaptchaUtils {

    private static final long TIME_SECOND = 60;

    private TextView textView;
    private int colorTick;
    private int colorFinish;
    private CountDownUtils countDownUtils;

    public CountDownCaptchaUtils(TextView textView) {
        this(textView, 0, 0);
    }

    /**
     * colorTick / colorFinish are color resources for the label while counting and after it ends;
     * 0 keeps the label's own color.
     */
    public CountDownCaptchaUtils(TextView textView, int colorTick, int colorFinish) {
        this.textView = textView;
        this.colorTick = colorTick;
        this.colorFinish = colorFinish;
    }

    public void start() {
        cancle();
        textView.setClickable(false);
        textView.setEnabled(false);
        setColor(colorTick);
        countDownUtils = new CountDownUtils(TIME_SECOND, new CountDownUtils.OnCountdownListener() {
            @Override
            public void onTick(long _time) {
                textView.setText(_time + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setClickable(true);
                textView.setEnabled(true);
                setColor(colorFinish);
            }
        });
        countDownUtils.start();
    }

    public void cancle() {
        if (countDownUtils != null) {
            countDownUtils.cancle();
            countDownUtils = null;
        }
    }

    private void setColor(int colorRes) {
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }
}
