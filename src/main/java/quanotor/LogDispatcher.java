package quanotor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads a log entry when the config allows it (logging on, entry wanted, level high enough).
 */
public class LogDispatcher {
    static final String REPORT_URL = "https://cltm.example/event/report";

    public static void dispatch(LogEntry entry) {
        RequestBuilder2 requestBuilder = RequestBuilder2.Holder.INSTANCE;
        LogConfig config = requestBuilder.configStore.sdkConfig;
        if (!entry.needLog || config == null || !config.isNeedLog() || entry.getPriority() < config.getLogLevel()) {
            return;
        }
        Request request = requestBuilder.buildRequest(REPORT_URL, JsonUtils2.toJson(new EventPayload(entry)));
        OkHttpClient client = HttpManager.HttpManagerHolder.INSTANCE.getClient();
        if (request == null || client == null) return;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        entry.reported = true;
    }
}
