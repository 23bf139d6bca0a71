package com.talnobex.krypton.widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers: a count-up animation for a TextView and thousands grouping.
 */
public class NumAnim {

    /**
     * Counts the TextView up from 0 to num in one second, grouped with commas ("1,234,567").
     */
    public static void startAnim(TextView textView, int num) {
        if (textView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, num);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> textView.setText(formatNumberWithMarkSplit((int) animation.getAnimatedValue(), ",", 3, 0)));
        animator.start();
    }

    /**
     * Puts mark between every split digits of the integer part, counted from the right, and keeps
     * scale decimals: (1234567, ",", 3, 0) gives "1,234,567".
     */
    public static String formatNumberWithMarkSplit(int num, String mark, int split, int scale) {
        String value = new BigDecimal(num).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        String sign = value.startsWith("-") ? "-" : "";
        if (!sign.isEmpty()) {
            value = value.substring(1);
        }
        int point = value.indexOf('.');
        String integer = point < 0 ? value : value.substring(0, point);
        String decimal = point < 0 ? "" : value.substring(point);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % split == 0) {
                sb.append(mark);
            }
            sb.append(integer.charAt(i));
        }
        return sign + sb + decimal;
    }
}
