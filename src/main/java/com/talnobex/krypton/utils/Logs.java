package com.talnobex.krypton.utils;

import android.util.Log;

/**
 * Log helpers. Each method prints through android.util.Log under its own tag, so one kind of
 * output (requests, push, socket ping, statistics...) can be filtered in logcat.
 */
public class Logs {

    private static final String TAG = "krypton";

    public static void log(Object msg) {
        Log.d(TAG + "_log", String.valueOf(msg));
    }

    public static void log(String name, Object value) {
        Log.d(TAG + "_log", name + " = " + value);
    }

    /** Prints without the app prefix in the tag. */
    public static void logNo(Object msg) {
        Log.d("logNo", String.valueOf(msg));
    }

    public static void tag(Object msg) {
        Log.i(TAG + "_tag", String.valueOf(msg));
    }

    public static void tag(String name, Object value) {
        Log.i(TAG + "_tag", name + " = " + value);
    }

    public static void flag(Object msg) {
        Log.i(TAG + "_flag", String.valueOf(msg));
    }

    /** IM / socket messages. */
    public static void msk(Object msg) {
        Log.i(TAG + "_msk", String.valueOf(msg));
    }

    /** Socket ping / pong. */
    public static void ping(Object msg) {
        Log.i(TAG + "_ping", String.valueOf(msg));
    }

    public static void ping(String msg, String detail) {
        Log.i(TAG + "_ping", msg + " " + detail);
    }

    /** MWP gateway requests. */
    public static void mwp(Object msg) {
        Log.i(TAG + "_mwp", String.valueOf(msg));
    }

    public static void push(Object msg) {
        Log.i(TAG + "_push", String.valueOf(msg));
    }

    /** Statistics reports. */
    public static void tongji(Object msg) {
        Log.i(TAG + "_tongji", String.valueOf(msg));
    }

    /** Report endpoint requests. */
    public static void report(Object msg) {
        Log.i(TAG + "_report", String.valueOf(msg));
    }

    /** Prints under a named channel, e.g. write(text, "socket"). */
    public static void write(String msg, String name) {
        Log.i(TAG + "_" + name, msg);
    }

    public static void error(Exception e) {
        Log.e(TAG + "_error", String.valueOf(e), e);
    }
}
