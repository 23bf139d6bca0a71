package quanotor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Makes the trackers of one SDK: each shares the device info read here and the SDK's app id.
 */
public class TrackerFactory {
    private final DeviceInfo device;
    private final String appId;

    private TrackerFactory(DeviceInfo device, String appId) {
        this.device = device;
        this.appId = appId;
    }

    // context may be null before SdkContext.init; the app fields then stay empty.
    public static TrackerFactory create(Context context, String appId, String sdkName, String sdkVersion) {
        DeviceInfo device = new DeviceInfo();
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceName = Build.MODEL;
        device.rootState = "0";
        device.proxyState = System.getProperty("http.proxyHost") == null ? "0" : "1";
        device.sdkName = sdkName;
        device.sdkVersion = sdkVersion;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                device.appName = context.getPackageName();
                device.appVersion = info.versionName;
                device.appBuild = String.valueOf(info.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new TrackerFactory(device, appId);
    }

    // name is the session key; null gives a random one.
    public EventTracker create(String name) {
        EventTracker tracker = new EventTracker(device, name);
        tracker.config.appId = appId;
        return tracker;
    }
}
