package quanotor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value fields of one structured event (LoggerConfigBuilder.logEvent).
 */
public class LoggerPayload {
    final Map<String, String> fields = new LinkedHashMap<>();

    public LoggerPayload put(String key, String value) {
        fields.put(key, value);
        return this;
    }
}
