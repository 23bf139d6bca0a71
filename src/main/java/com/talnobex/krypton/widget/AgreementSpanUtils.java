/*
 * Turns chosen substrings of a TextView's text into colored, clickable links. setAgreementText
 * takes the full string plus one AgreementItem per link, locates each item's text, and attaches a
 * color span and a click span that forwards taps to that item's listener. It then enables link
 * movement on the view and sets the result as its text.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * TextView中多段可点击文本,设置不同颜色的工具类
 *
 * */
public class AgreementSpanUtils {

    /**
     * 可点击文本的点击回调
     */
    public interface OnAgreementClickListener {
        /**
         * 处理文本点击事件
         *
         * @param widget 被点击的控件
         */
        void onClick(View widget);
    }

    /**
     * 设置符合条件的文本点击效果
     *
     * @param tvShow 展示的tv
     * @param allStr tv的全部显示文本
     * @param color  文本的颜色资源id
     * @param items  符合条件的文本点击列表
     */
    public static void setAgreementText(TextView tvShow, String allStr, int color, AgreementItem... items) {
        Context context = tvShow.getContext();
        SpannableString spannableString = new SpannableString(allStr);
        for (AgreementItem item : items) {
            // Each item's text must be non-null. Only its first occurrence is linked, and text
            // that is absent is skipped; for example, in "Read the Terms" the item "Terms" gives
            // start 9 and end 14.
            String privateStr = item.text;
            int start = allStr.indexOf(privateStr);
            if (start >= 0) {
                int end = start + privateStr.length();
                spannableString.setSpan(new ForegroundColorSpan(context.getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The item is captured, so its listener is read at click time; a null
                        // listener leaves the text styled but inert.
                        if (null != item.listener) {
                            item.listener.onClick(widget);
                        }
                    }

                    // The base updateDrawState is not called, so the span's default link color is
                    // not applied and the ForegroundColorSpan color stays; only underlining
                    // follows the item.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(item.showUnderline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the ClickableSpans never receive taps; highlight color 0
        // gives the pressed link no visible highlight.
        tvShow.setMovementMethod(LinkMovementMethod.getInstance());
        tvShow.setHighlightColor(0);
        tvShow.setText(spannableString);
    }

    /**
     * 可点击的文本项
     */
    public static class AgreementItem {
        String text;
        boolean showUnderline;
        OnAgreementClickListener listener;

        public AgreementItem(String text, boolean showUnderline, OnAgreementClickListener listener) {
            this.text = text;
            this.showUnderline = showUnderline;
            this.listener = listener;
        }
    }


}
