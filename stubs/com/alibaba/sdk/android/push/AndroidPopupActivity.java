/*
 * Stand-in for Aliyun EMAS push's com.alibaba.sdk.android.push.AndroidPopupActivity (not served by any
 * registry): the activity a vendor-channel notification opens; the push SDK hands the notice to
 * onSysNoticeOpened. With no push service on the device no such notice exists, so it is not called.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
