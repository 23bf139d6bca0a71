/*
 * Lets a ViewPager nested in an outer pager and a parent keep horizontal swipes, and hands a swipe
 * to the outer pager at either end. Callers supply both through the setters. dispatchTouchEvent
 * blocks both from intercepting at touch down, releases the outer pager once a drag goes past the
 * first or last page, and releases both on up or cancel.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {


    /**
     * Outer pager and parent; either may be null, and then the matching requests are skipped.
     */
    private ViewPager viewPager;
    private ViewParent viewParent;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setViewParent(ViewParent viewParent) {
        this.viewParent = viewParent;
    }

    /**
     * X at touch down, and whether this gesture is still held here; flag turns false once the
     * outer pager has been released.
     */
    private float mLastMotionX;
    private boolean flag = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /**
         * 确保触摸事件总能传到当前实例，否则会发生滑到第一页或最后一页之后思路受阻，上层接受不到触摸操作，无法完成其它页的切换。
         */
        float speed = event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                flag = true;
                mLastMotionX = speed;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionX is only set at touch down, so each delta is measured from the
                // gesture start: down at x=100 and a move to x=106 on page 0 gives 6 > 5, which
                // releases the outer pager.
                if (flag) {
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                    /**
                     * 触摸事件滑到第一页，可向右滑，若继续向右滑，则滑到了上一个切换器，当前类实例最后接收不到事件后续事件。
                     * 故判断为第一页后，向右滑，立即交给上一个实例去处理。
                     */
                    if (speed - mLastMotionX > 5 && getCurrentItem() == 0) {
                        flag = false;
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    /**
                     * 触摸事件滑到最后一页，可向左滑，若继续向左滑，则滑到了下一个切换器，当前类实例最后接收不到事件后续事件。
                     * 故判断为最后一页后，向左滑，立即交给下一个实例去处理。
                     */
                    if (speed - mLastMotionX < -5 && getCurrentItem() == getAdapter().getCount() - 1) {
                        // After either release flag stays false for the rest of the gesture, so
                        // the parent is no longer re-blocked and these checks are skipped until
                        // the next down.
                        flag = false;
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event always continues into normal ViewPager dispatch; the requests above only
        // change who may intercept it.
        return super.dispatchTouchEvent(event);
    }

}
