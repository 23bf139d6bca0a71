package quanotor;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the SDK's JSON POST requests and holds the log config store.
 */
public class RequestBuilder2 {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public final ConfigStore configStore = new ConfigStore();

    public static final class Holder {
        public static final RequestBuilder2 INSTANCE = new RequestBuilder2();
    }

    // Null when the url or body is unusable.
    public Request buildRequest(String url, String json) {
        try {
            return new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE, json)).build();
        } catch (Exception e) {
            return null;
        }
    }
}
