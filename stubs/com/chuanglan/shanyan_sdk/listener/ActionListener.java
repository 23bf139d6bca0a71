/*
 * Stand-in for Chuanglan Shanyan one-click login's com.chuanglan.shanyan_sdk.listener.ActionListener
 * (not served by any registry): clicks on the authorisation page (cmd 1 = a privacy link, msg = which
 * one; cmd 3 = the login button). The SDK's method name is spelled ActionListner.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {

    void ActionListner(int cmd, int msg, String data);
}
