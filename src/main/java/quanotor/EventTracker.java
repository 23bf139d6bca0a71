/*
 * Per-session tracker that owns the CommonParams attached to its events and hands out EventLoggers
 * built on them. The first createLogger call, made one-time across threads by compareAndSet on
 * started, loads the cached needLog and logLevel into the shared ConfigStore. It also enqueues a
 * request for fresh config, whose reply goes to ConfigResponseCallback. Later calls only create
 * loggers.
 */
package quanotor;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.Request;

public class EventTracker {
    public final CommonParams config;
    /**
     * Pool key written by TrackerPool when the tracker is stored.
     */
    public int mCacheKey;
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final AtomicBoolean requestConfig = new AtomicBoolean(false);

    public EventTracker(DeviceInfo device, String sessionKey) {
        this.config = new CommonParams(device, sessionKey);
    }

    public int getCacheKey() {
        return this.mCacheKey;
    }

    public EventLogger createLogger() {
        // On first use, restore the cached log config and fetch a fresh one from the server.
        if (this.started.compareAndSet(false, true)) {
            MediaType mediaType = RequestBuilder2.MEDIA_TYPE;
            RequestBuilder2 requestBuilder = RequestBuilder2.Holder.INSTANCE;
            ConfigStore store = requestBuilder.configStore;
            SharedPreferences preferences = store.getBuryPreferences();
            if (preferences != null) {
                // With nothing cached, logging stays on and the level is infoLevel, initially 0.
                boolean needLog = preferences.getBoolean("needLog", true);
                int logLevel = preferences.getInt("logLevel", EventLogger.infoLevel);
                store.sdkConfig = new LogConfig(needLog, logLevel);
            }
            Request request = requestBuilder.buildRequest("https://cltm.example/event/config", JsonUtils2.toJson(new ConfigRequest(System.currentTimeMillis())));
            // When no request can be built no fetch is made, and it is not retried later because
            // started is already true.
            if (request != null) {
                HttpManager.HttpManagerHolder.INSTANCE.enqueue(request, new ConfigResponseCallback(requestBuilder));
            }
        }
        return new EventLogger(this.config);
    }

    public EventTracker putParams(Map<String, String> map) {
        // Merged into jsonParams, which EventPayload copies into commonMap for events carrying
        // these CommonParams.
        JsonUtils2.addAll(this.config.jsonParams, map);
        return this;
    }
}
