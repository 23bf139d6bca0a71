package quanotor;

import android.content.SharedPreferences;

/**
 * Takes the server's log config into the store and caches it for the next start.
 */
public class ConfigResponseCallback implements HttpManager.ConfigCallback {
    private final RequestBuilder2 requestBuilder;

    public ConfigResponseCallback(RequestBuilder2 requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(LogConfig logConfig) {
        if (logConfig == null) return;
        ConfigStore store = requestBuilder.configStore;
        store.sdkConfig = logConfig;
        SharedPreferences preferences = store.getBuryPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean("needLog", logConfig.isNeedLog()).putInt("logLevel", logConfig.getLogLevel()).apply();
        }
    }
}
