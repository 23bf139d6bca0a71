/*
 * Sets or clears window flag 8192 on an activity's window. Null activities are ignored, and
 * exceptions are printed rather than passed on. On API 23 and above the flag is changed on the
 * window directly, and a null window is skipped. On older versions the flag is changed, then the
 * decor view is removed and added back so its changed attributes reach the window manager.
 */
package quanotor;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class SecureWindowHelper {
    public static void setSecure(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // From API 23 the window flag change is applied without reattaching the view.
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.addFlags(8192);
                    return;
                }
                return;
            }
            // setFlags with the same value and mask sets just that bit, like addFlags.
            activity.getWindow().setFlags(8192, 8192);
            Window windows = activity.getWindow();
            WindowManager windowManager = activity.getWindowManager();
            // Removing and re-adding the decor view with getAttributes, which now hold the changed
            // flag, makes the window manager apply it.
            windowManager.removeViewImmediate(windows.getDecorView());
            windowManager.addView(windows.getDecorView(), windows.getAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearSecure(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.clearFlags(8192);
                    return;
                }
                return;
            }
            // On older versions a null window throws here and is caught below.
            activity.getWindow().clearFlags(8192);
            Window windows = activity.getWindow();
            WindowManager windowManager = activity.getWindowManager();
            windowManager.removeViewImmediate(windows.getDecorView());
            windowManager.addView(windows.getDecorView(), windows.getAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
