/*
 * Stand-in for Aliyun EMAS push's com.alibaba.sdk.android.push.notification.CPushMessage (not served
 * by any registry): a pass-through push message whose content is the payload string. Only the push
 * SDK creates these; with no push service none is ever made.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
