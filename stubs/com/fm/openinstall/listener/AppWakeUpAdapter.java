/*
 * Stand-in for openinstall's com.fm.openinstall.listener.AppWakeUpAdapter (not served by any
 * registry): receives the parameters of a wake-up link from OpenInstall.getWakeUp.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {

    public abstract void onWakeUp(AppData appData);
}
