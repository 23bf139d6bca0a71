package com.talnobex.krypton.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device information and network state.
 */
public class LxPhoneInfoUtils {

    private static LxPhoneInfoUtils instance;

    public static LxPhoneInfoUtils get() {
        if (instance == null) {
            instance = new LxPhoneInfoUtils();
        }
        return instance;
    }

    public static boolean isConnectInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "13". */
    public String getPhoneRelease() {
        return Build.VERSION.RELEASE;
    }
}
