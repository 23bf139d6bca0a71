package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers: show / hide it, and report when it opens or closes (by watching the visible
 * height of the window's decor view).
 */
public class SoftKeyBoardListener {

    private static SoftKeyBoardListener instance;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static SoftKeyBoardListener get() {
        if (instance == null) {
            instance = new SoftKeyBoardListener();
        }
        return instance;
    }

    /** Hides the keyboard if it is showing; returns whether it was showing. */
    public boolean isSoftShowing(Activity activity) {
        if (activity == null) return false;
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        boolean showing = decorView.getHeight() - rect.bottom > decorView.getHeight() / 4;
        if (showing) {
            hindKeyboard(activity);
        }
        return showing;
    }

    public void hindKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Reports keyboard height changes of this activity's window to listener. */
    public void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        release();
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops listening and drops the window it watched. */
    public void release() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
