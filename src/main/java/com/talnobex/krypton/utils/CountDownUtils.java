/*
 * Counts down a number of seconds, giving a listener the remaining whole seconds each second and
 * telling it when time runs out.
 */
package com.talnobex.krypton.utils;

import android.os.CountDownTimer;

public class CountDownUtils extends CountDownTimer {


    private OnCountdownListener listener;

    public CountDownUtils(long _time, OnCountdownListener _listener) {
        // Converts seconds to milliseconds with one tick per second, so 10 gives a 10000 ms timer.
        super(_time * 1000, 1000);
        this.listener = _listener;
    }

    @Override
    public void onTick(long _time) {
        if (listener != null) {
            // Integer division rounds down, so 9980 ms left reports 9.
            listener.onTick(_time / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
        cancle();
    }


    public void cancle() {
        this.cancel();
    }

    public interface OnCountdownListener {
        void onTick(long _time);

        void onFinish();
    }

}
