/*
 * Stand-in for the openinstall SDK's com.fm.openinstall.OpenInstall (install attribution; not served
 * by any registry). No attribution service is reached: getInstall answers, later on the main thread,
 * with empty install data (no channel, no parameters), as for an install made without a campaign
 * link; getWakeUp finds no wake-up link in the intent and does not call back; reports go nowhere.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.util.Map;

public class OpenInstall {

    public static void clipBoardEnabled(boolean enabled) {
    }

    public static void init(Context context, Configuration configuration) {
    }

    /** Returns whether the intent was a wake-up link: never here. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        return false;
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData());
            }
        });
    }

    public static void reportRegister() {
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
    }

    public static void reportEffectPoint(String pointId, long pointValue, Map<String, String> extraMap) {
    }
}
