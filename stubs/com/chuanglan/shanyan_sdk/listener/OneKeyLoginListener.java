/*
 * Stand-in for Chuanglan Shanyan one-click login's com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener (not served
 * by any registry): what the user did on the authorisation page (1000 = token in the JSON result, 1011 = back).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
