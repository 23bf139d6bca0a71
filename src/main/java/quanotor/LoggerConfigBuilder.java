package quanotor;

import java.util.Map;

/**
 * The SDK's reporter: configured with a tag (SDK name), app id and version, then logs events,
 * errors and structured payloads through one EventTracker.
 */
public class LoggerConfigBuilder {
    private String tag;
    private String appId;
    private String version;
    private EventTracker tracker;

    public static LoggerConfigBuilder create() {
        return new LoggerConfigBuilder();
    }

    public LoggerConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LoggerConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public LoggerConfigBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public LoggerConfigBuilder build() {
        tracker = TrackerFactory.create(SdkContext.appContext, appId, tag, version).create(null);
        return this;
    }

    public void logInfo(String eventId, String extra) {
        tracker.createLogger().addParam("extra", extra).info(eventId);
    }

    public void log(String key, String value) {
        tracker.createLogger().addParam(key, value).log(key);
    }

    public void logError(String key, String msg, Throwable e) {
        tracker.createLogger().addParam("msg", msg).logWithError(key, e);
    }

    public LoggerPayload newPayload() {
        return new LoggerPayload();
    }

    public void logEvent(LoggerPayload payload) {
        EventLogger logger = tracker.createLogger();
        for (Map.Entry<String, String> entry : payload.fields.entrySet()) {
            logger.addParam(entry.getKey(), entry.getValue());
        }
        logger.info(tag);
    }
}
