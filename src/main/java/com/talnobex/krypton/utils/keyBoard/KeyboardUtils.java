package com.talnobex.krypton.utils.keyBoard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the keyboard layout listeners that were added to an activity's content view, so that they
 * can be removed when the activity goes away.
 */
public class KeyboardUtils {

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    static void registerKeyboardHeightListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        unregisterKeyboardHeightListener(activity);
        getContentView(activity).getViewTreeObserver().addOnGlobalLayoutListener(listener);
        LISTENERS.put(activity, listener);
    }

    public static void unregisterKeyboardHeightListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener listener = LISTENERS.remove(activity);
        if (listener != null) {
            getContentView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
