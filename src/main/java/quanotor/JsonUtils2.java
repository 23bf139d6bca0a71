package quanotor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Gson helpers of the SDK.
 */
public class JsonUtils2 {
    private static final Gson GSON = new Gson();

    // Copies every member of from into to, replacing members of the same name.
    public static void addAll(JsonObject to, JsonObject from) {
        if (to == null || from == null) return;
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue());
        }
    }

    public static void addAll(JsonObject to, Map<String, String> from) {
        if (to == null || from == null) return;
        for (Map.Entry<String, String> entry : from.entrySet()) {
            to.addProperty(entry.getKey(), entry.getValue());
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // Null when the text is not valid JSON for the class.
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
