package com.talnobex.krypton.bean;

/**
 * EventBus event: a type string that subscribers compare, and an optional payload (String,
 * Boolean, Integer, JSONObject, JSONArray, ...) that they cast back.
 */
public class IEvent {
    private final String type;
    private final Object object;

    public IEvent(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
