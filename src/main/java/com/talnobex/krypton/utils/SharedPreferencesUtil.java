package com.talnobex.krypton.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnobex.krypton.base.LxApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file. The methods without a
 * Context, or handed none, use the application.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "krypton_sp";

    private static SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private static SharedPreferences sp(Context context) {
        return (context != null ? context : LxApplication.getInstance()).getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Opens (loads) the preferences file. */
    public static void initialize(Context context) {
        sp(context);
    }

    /** Opens the preferences file early (at start-up) so the first read does not wait for it. */
    public void initSpValue(Context context) {
        sp(context);
    }

    public static String getPrefString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static String getPrefString(String key, String def) {
        return getPrefString(LxApplication.getInstance(), key, def);
    }

    public static void setPrefString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setPrefString(String key, String value) {
        setPrefString(LxApplication.getInstance(), key, value);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** A missing key gives an empty set. */
    public static Set<String> getPrefStringSet(Context context, String key) {
        return new HashSet<>(sp(context).getStringSet(key, new HashSet<String>()));
    }

    public static void setPrefStringSet(String key, Set<String> value) {
        sp(LxApplication.getInstance()).edit().putStringSet(key, value).apply();
    }
}
