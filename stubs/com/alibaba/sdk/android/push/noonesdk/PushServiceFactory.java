/*
 * Stand-in for Aliyun EMAS push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (not
 * served by any registry). Its CloudPushService answers as on a device with no push service: no
 * device id ("") and every channel call fails.
 */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final String NO_SERVICE_CODE = "-1";
    private static final String NO_SERVICE_MESSAGE = "push service not available";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            callback.onFailed(NO_SERVICE_CODE, NO_SERVICE_MESSAGE);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            callback.onFailed(NO_SERVICE_CODE, NO_SERVICE_MESSAGE);
        }

        @Override
        public void checkPushChannelStatus(CommonCallback callback) {
            callback.onFailed(NO_SERVICE_CODE, NO_SERVICE_MESSAGE);
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
