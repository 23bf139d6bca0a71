/*
 * Fluent wrapper around one LogEntry of type event. Callers add params, a page name and the
 * needLog flag. Then log, logWithError or info sets the event key and priority and passes the
 * entry to LogDispatcher. log and logWithError use errorLevel, initially 3, and info uses
 * infoLevel, initially 0. The same entry object is changed and dispatched on each of these calls,
 * so params added earlier stay on it for later events.
 */
package quanotor;

import android.text.TextUtils;

public class EventLogger {
    public static int errorLevel = 3;
    public static int infoLevel = 0;
    public final LogEntry event;

    public EventLogger(CommonParams config) {
        this.event = new LogEntry(config);
        this.event.setType("event");
    }

    public EventLogger addParam(String key, String value) {
        LogEntry event = this.event;
        // Null or empty keys are skipped without error.
        if (!TextUtils.isEmpty(key)) {
            event.params.addProperty(key, value);
        }
        return this;
    }

    public EventLogger setNeedLog(boolean needLog) {
        this.event.needLog = needLog;
        return this;
    }

    public void log(String eventId) {
        // Passing null also clears a throwable left on the shared entry by an earlier
        // logWithError.
        logWithError(eventId, null);
    }

    public void logWithError(String eventId, Throwable e) {
        this.event.setEventKey(eventId);
        this.event.throwable = e;
        this.event.priority = errorLevel;
        LogDispatcher.dispatch(this.event);
    }

    public void info(String eventId) {
        this.event.setEventKey(eventId);
        this.event.priority = infoLevel;
        LogDispatcher.dispatch(this.event);
    }

    public EventLogger setPageName(String pageName) {
        this.event.pageName = pageName;
        return this;
    }
}
