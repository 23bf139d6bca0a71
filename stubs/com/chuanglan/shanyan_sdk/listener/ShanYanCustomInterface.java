/*
 * Stand-in for Chuanglan Shanyan one-click login's ShanYanCustomInterface (not served by any
 * registry): the click handler of a custom view added to the authorisation page (the app passes null).
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
