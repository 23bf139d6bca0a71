package com.talnobex.krypton.utils.keyBoard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on an activity, from the visible height of its
 * content view: when more than a quarter of the screen is covered the keyboard counts as shown.
 * The listener is removed with KeyboardUtils.unregisterKeyboardHeightListener(activity).
 */
public class KeyboardStateObserver {

    private final View contentView;
    private boolean isShowing = false;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        contentView = KeyboardUtils.getContentView(activity);
        KeyboardUtils.registerKeyboardHeightListener(activity, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = contentView.getRootView().getHeight();
        int covered = screenHeight - rect.bottom;
        boolean show = covered > screenHeight / 4;
        if (show == isShowing) {
            return;
        }
        isShowing = show;
        if (listener != null) {
            if (show) {
                listener.onKeyboardShow();
            } else {
                listener.onKeyboardHide();
            }
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
