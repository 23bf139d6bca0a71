/*
 * Records one logged event. It stamps the creation time and its formatted text, defaults the type
 * to "event", and collects parameters in a JSON object. The event key, the priority and the source
 * id are each resolved through an ordered chain of fallbacks.
 */
package quanotor;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogEntry {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a
     * synchronized block on itself.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public final long timestamp;
    public final String timeText;
    public String eventKey;
    public String type;
    public String pageName;
    public String group;
    public final JsonObject params = new JsonObject();
    public Throwable throwable;
    public String sourceId;
    public String sourceName;
    /**
     * -1 marks both priority fields as unset; see getPriority for how they fall back.
     */
    public int priority = -1;
    public int fallbackPriority = -1;
    public boolean reported;
    public boolean needLog = true;
    public String eventContent;
    /**
     * With no eventKey, the key is built from group and type: group "pay" and type "event" give
     * "pay_event", and a null group gives "null_event".
     */
    public String getKey() {
        if (TextUtils.isEmpty(eventKey)) {
            return group + "_" + type;
        } else {
            return eventKey;
        }
    }

    // a key of the form "source|event" also supplies the source name
    public void setEventKey(String eventKey) {
        if (TextUtils.isEmpty(eventKey)) return;
        // The limit of 2 splits only on the first pipe: "a|b|c" sets sourceName to "a" and keeps
        // the whole string as the key. An empty key is ignored and the previous key is kept.
        String[] split = eventKey.split("\\|", 2);
        if (split.length == 2) {
            sourceName = split[0];
        }
        this.eventKey = eventKey;
    }

    public int  getPriority() {
        // An explicit priority wins, then fallbackPriority, then the global EventLogger.infoLevel.
        if (priority != -1) return priority;
        if (fallbackPriority != -1) return fallbackPriority;
        return EventLogger.infoLevel;
    }

    public LogEntry(CommonParams session) {
        this.session = session;
        this.timestamp = System.currentTimeMillis();
        String timeText = null;
        try {
            synchronized (timeFormat) {
                timeText = timeFormat.format(new Date(timestamp));
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        this.timeText = timeText;
        this.reported = false;
        type = "event";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageName() {
        return pageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getEventContent() {
        return eventContent;
    }

    public String getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getSourceId() {
        // Falls back from sourceId to sourceName to the session's appId, then to null; session
        // must be non-null by the time the third check runs.
        if (!TextUtils.isEmpty(sourceId)) return sourceId;
        if (!TextUtils.isEmpty(sourceName)) return sourceName;
        if (!TextUtils.isEmpty(session.appId)) return session.appId;
        return null;
    }
    public final CommonParams session;

    public CommonParams getSession() {
        return session;
    }
}
