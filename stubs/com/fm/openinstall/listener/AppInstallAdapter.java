/*
 * Stand-in for openinstall's com.fm.openinstall.listener.AppInstallAdapter (not served by any
 * registry): receives the install parameters from OpenInstall.getInstall.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {

    public abstract void onInstall(AppData appData);
}
