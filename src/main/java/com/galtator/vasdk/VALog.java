package com.galtator.vasdk;

import android.util.Log;

/**
 * The SDK's log; debug lines are written only in debug mode (VASDKStarter.setDebug).
 */
public class VALog {

    private static final String TAG = "VASDK";
    static volatile boolean debug = false;

    public static void setDebug(boolean debug) {
        VALog.debug = debug;
    }

    public static void d(String message) {
        if (debug) Log.d(TAG, String.valueOf(message));
    }

    public static void w(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
