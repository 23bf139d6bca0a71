package quanotor;

/**
 * Device, app and SDK fields sent in every payload's common part.
 */
public class DeviceInfo {
    public String osVersion;
    public String deviceName;
    public String rootState;
    public String proxyState;
    public String appName;
    public String appVersion;
    public String appBuild;
    public String sdkName;
    public String sdkVersion;
}
