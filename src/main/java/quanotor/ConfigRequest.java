package quanotor;

/**
 * Body of the log-config request.
 */
public class ConfigRequest {
    private final long timestamp;

    public ConfigRequest(long timestamp) {
        this.timestamp = timestamp;
    }
}
