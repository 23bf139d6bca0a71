/*
 * Static holder for the application context and device and app details. init stores the
 * application context once, and later calls leave it unchanged. getAppVersionName and
 * getPackageName return empty strings instead of throwing when called before init or when the
 * lookup fails.
 */
package quanotor;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class SdkContext {
    public static Context appContext;
    /**
     * Read once, when the class is loaded.
     */
    public static String product = Build.PRODUCT;
    public static int sdkMajor;
    public static int sdkMinor;
    public static int sdkPatch;

    public static String getAppVersionName() {
        try {
            Context context = appContext;
            return context != null ? context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void init(Application application) {
        if (appContext == null) {
            // Storing the application context, not the caller's, avoids holding on to a
            // short-lived context.
            appContext = application.getApplicationContext();
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName() {
        try {
            return appContext.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }
}
