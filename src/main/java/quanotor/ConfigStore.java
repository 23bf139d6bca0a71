/*
 * Holds a log config and an event-level object, both built from their defaults, and opens the
 * "bury_config" shared preferences through the context held by AppContextHolder.
 */
package quanotor;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.Reference;

public class ConfigStore {
    public LogConfig sdkConfig;
    public EventLevel dataStore;
    /**
     * Returns null when the holder has no reference or the referenced Context is gone, so callers
     * must check the result; mode 0 is Context.MODE_PRIVATE.
     */
    public final SharedPreferences getBuryPreferences() {
        AppContextHolder.init();
        Reference contextRef = AppContextHolder.contextRef;
        Context context;
        if (contextRef == null) {
            context = null;
        } else {
            context = (Context) contextRef.get();
        }
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("bury_config", 0);
    }

    public ConfigStore() {
        this.sdkConfig = LogConfig.createDefault();
        this.dataStore = EventLevel.createDefault();
    }
}
