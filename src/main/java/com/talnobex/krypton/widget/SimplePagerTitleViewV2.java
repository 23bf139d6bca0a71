package com.talnobex.krypton.widget;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Tab title of the goods detail tabs: like SimplePagerTitleView, with the selected title bold.
 */
public class SimplePagerTitleViewV2 extends SimplePagerTitleView {

    public SimplePagerTitleViewV2(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
