package com.talnobex.krypton.utils;

import android.content.Context;

/**
 * OAID helper (移动安全联盟 MSA). The device id service belongs to the phone vendor's system; the
 * app carries no MSA SDK, so like a phone without that service it reports no id (an empty OAID)
 * through AppIdsUpdater, and the caller goes on without one.
 */
public class DemoHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * @param isGetOAID 是否获取OAID
     * @param isGetVAID 是否获取VAID
     * @param isGetAAID 是否获取AAID
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        //设备不支持(无设备标识服务): 无OAID
        Logs.log("oaid: device id service not supported");
        if (appIdsUpdater != null) appIdsUpdater.onIdsValid("");
    }
}
