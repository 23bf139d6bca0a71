/*
 * Mutable per-session bag of request values: device info and a session id fixed at construction,
 * plus public string fields and two parameter containers that callers fill in directly.
 */
package quanotor;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.UUID;

public class CommonParams {
    public final DeviceInfo config;
    public final HashMap<Integer, Object> params = new HashMap<>();
    public final JsonObject jsonParams = new JsonObject();
    public String merchant;
    public String orderId;
    public String bizType;
    public String payToken;
    public String error;
    public String channel;
    public String appId;
    public String uuid, payParam, appSource, ptKey, pin;
    public final String sessionId;

    /**
     * A null or empty sessionId is replaced by a random UUID string, so every instance has a
     * non-empty sessionId; any other value is kept as given.
     */
    public CommonParams(DeviceInfo config, String sessionId) {
        this.config = config;
        if (TextUtils.isEmpty(sessionId)) {
            this.sessionId = UUID.randomUUID().toString();
        } else {
            this.sessionId = sessionId;
        }
    }
}
