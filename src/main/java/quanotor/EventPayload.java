/*
 * Builds the JSON body for one LogEntry: a commonMap of device and session fields, an eventList
 * holding a single event object, a version string of "1", and the time the payload was built. The
 * constructor first records the entry's priority as logLevel. It then copies the entry's
 * CommonParams and their DeviceInfo into commonMap. Finally it fills the event object from the
 * entry's page, key, type, content and times, adding a stack trace when a throwable is attached.
 * Custom params from the session and from the entry are merged in after the fixed fields.
 */
package quanotor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EventPayload {
    private JsonObject commonMap = new JsonObject();
    private List<JsonObject> eventList = new ArrayList();
    private String version = "1";
    /**
     * Payload build time, kept apart from the entry's own eventTime.
     */
    private long timestamp = System.currentTimeMillis();

    public EventPayload(LogEntry event) {
        this.commonMap.addProperty("logLevel", Integer.valueOf(event.getPriority()));
        addCommonParams(event.getSession());
        JsonObject data = new JsonObject();
        data.addProperty("pageId", event.getPageName());
        data.addProperty("eventId", event.getKey());
        data.addProperty("eventType", event.getType());
        data.addProperty("eventContent", event.getEventContent());
        data.addProperty("eventTime", Long.valueOf(event.getTimestamp()));
        data.addProperty("eventTimeFmt", event.getTimeText());
        Throwable exception = event.getThrowable();
        // Without a throwable the exception key is left out rather than sent as null.
        if (exception != null) {
            data.addProperty("exception", throwableToString(exception));
        }
        JsonUtils2.addAll(data, event.getParams());
        this.eventList.add(data);
    }

    public final void addCommonParams(CommonParams params) {
        DeviceInfo device = params.config;
        this.commonMap.addProperty("os", "Android");
        this.commonMap.addProperty("osVersion", device.osVersion);
        this.commonMap.addProperty("deviceName", device.deviceName);
        this.commonMap.addProperty("rootState", device.rootState);
        this.commonMap.addProperty("proxyState", device.proxyState);
        this.commonMap.addProperty("appName", device.appName);
        this.commonMap.addProperty("appVersion", device.appVersion);
        this.commonMap.addProperty("appBuild", device.appBuild);
        this.commonMap.addProperty("sdkName", device.sdkName);
        this.commonMap.addProperty("sdkVersion", device.sdkVersion);
        this.commonMap.addProperty("uuid", params.uuid);
        this.commonMap.addProperty("payParam", params.payParam);
        this.commonMap.addProperty("appId", params.appId);
        this.commonMap.addProperty("sessionKey", params.sessionId);
        this.commonMap.addProperty("appSource", params.appSource);
        this.commonMap.addProperty("ptKey", params.ptKey);
        this.commonMap.addProperty("pin", params.pin);
        // Session-wide custom params, such as those added through EventTracker.putParams, land in
        // commonMap next to the fixed device fields.
        JsonUtils2.addAll(this.commonMap, params.jsonParams);
    }

    public static String throwableToString(Throwable throwable) {
        String trace = Log.getStackTraceString(throwable);
        // Log.getStackTraceString returns an empty string when the cause chain holds an
        // UnknownHostException, so toString is the fallback that still gives the exception class
        // and message.
        if (!TextUtils.isEmpty(trace)) {
            return trace;
        }
        return throwable.toString();
    }
}
