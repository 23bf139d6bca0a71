/*
 * Stand-in for Aliyun EMAS push's com.alibaba.sdk.android.push.CloudPushService (not served by any
 * registry): the push service calls the app makes. The stand-in from PushServiceFactory behaves as on
 * a device with no push service.
 */
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    String getDeviceId();

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    void checkPushChannelStatus(CommonCallback callback);
}
