/*
 * Throttles repeated taps with two static timestamps: isFastClick() uses a fixed 600 ms window,
 * and isFastClick(int) uses a window chosen by the caller.
 */
package com.talnobex.krypton.utils;

public class ClickUtils {

    private static long lastClickTime;

    private static long lastTime;

    private static final int MIN_CLICK_DELAY_TIME = 600;

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime: after one at T, a tap at T+400 returns true
        // and one at T+700 returns false.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    public static boolean isFastClick(int _time) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastTime) >= _time) {
            flag = false;
            lastTime = currentClickTime;
        }
        return flag;
    }
}
