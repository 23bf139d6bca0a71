/*
 * Sizes a ViewPager to its tallest child and, by default, keeps it from paging by swipe. onMeasure
 * measures every child at unconstrained height and fixes the pager's height to the largest result,
 * and setScroll(true) restores normal touch paging.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 无滑动冲突, 自适应高度
 */
public class FullViewPager extends ViewPager {


    public FullViewPager(Context context) {
        super(context);
    }

    public FullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no children the loop never runs and the pager's height becomes 0.
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            //先测量出子View的宽高等信息
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measuredHeight = childView.getMeasuredHeight();//获取测量后的高度
            if (measuredHeight > maxChildHeight) {
                maxChildHeight = measuredHeight;
            }
        }
        //最后的高度就是选出子View中最大的高度，并采用精准模式
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * While false, touches are never intercepted, so children still get them, and any that reach
     * the pager itself are consumed without paging.
     */
    private boolean isScroll = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
