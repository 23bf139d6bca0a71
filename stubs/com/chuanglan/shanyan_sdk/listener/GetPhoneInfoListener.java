/*
 * Stand-in for Chuanglan Shanyan one-click login's com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener (not served
 * by any registry): the answer to OneKeyLoginManager.getPhoneInfo (pre-fetching the number).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
