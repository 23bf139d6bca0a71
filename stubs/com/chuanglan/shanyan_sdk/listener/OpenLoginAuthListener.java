/*
 * Stand-in for Chuanglan Shanyan one-click login's com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener (not served
 * by any registry): whether OneKeyLoginManager.openLoginAuth could open the authorisation page (1000 = opened).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
