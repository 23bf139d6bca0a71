package quanotor;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Weak reference to the application context, taken from SdkContext once it is set.
 */
public class AppContextHolder {
    public static Reference<Context> contextRef;

    public static synchronized void init() {
        if ((contextRef == null || contextRef.get() == null) && SdkContext.appContext != null) {
            contextRef = new WeakReference<>(SdkContext.appContext);
        }
    }
}
