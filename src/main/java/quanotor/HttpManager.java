/*
 * Lazily builds one shared OkHttpClient and runs config requests on it, turning each reply into a
 * ConfigCallback outcome. The client has 10-second connect, read and write timeouts. Its
 * dispatcher runs on a pool of at most 3 threads with a 256-slot queue. ResponseCallback reports
 * failure for a transport error, a non-2xx status, a missing body or an ApiResponse whose success
 * flag is false. It passes the data of a successful reply to onSuccess.
 */
package quanotor;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class HttpManager {
    public OkHttpClient client;
    /**
     * Core size 0 lets idle threads end after 60 seconds; under DiscardPolicy a task arriving
     * while 3 threads are busy and 256 tasks wait is dropped without an exception.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(256), Util.threadFactory("OkHttp Dispatcher", false), new ThreadPoolExecutor.DiscardPolicy());
    public final Object lock = new Object();

    public interface ConfigCallback {
        void onFailure();

        void onSuccess(LogConfig logConfig);
    }

    public static final class ResponseCallback implements Callback {
        public final ConfigCallback callback;

        public ResponseCallback(ConfigCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.callback.onFailure();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Closing the failed response frees its connection before the failure is reported.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                this.callback.onFailure();
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                this.callback.onFailure();
                return;
            }
            // string() reads the whole body into memory and closes it.
            ApiResponse wrappedResponse = JsonUtils2.fromJson(body.string(), ApiResponse.class);
            if (wrappedResponse == null) {
                // A body that parses to null counts as success with null data, so ConfigCallback
                // implementations must accept null.
                this.callback.onSuccess(null);
            } else if (wrappedResponse.isSuccess()) {
                this.callback.onSuccess(wrappedResponse.getData());
            } else {
                this.callback.onFailure();
            }
        }
    }

    /**
     * The holder class creates the single manager lazily, when INSTANCE is first read.
     */
    public static final class HttpManagerHolder {
        public static final HttpManager INSTANCE = new HttpManager();
    }

    public final OkHttpClient getClient() {
        // Checked again under the lock so concurrent first calls build one client; if building
        // throws, client stays null and the next call tries again.
        if (this.client == null) {
            synchronized (this.lock) {
                if (this.client == null) {
                    try {
                        this.client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).dispatcher(new Dispatcher(this.executor)).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.client;
    }

    public void enqueue(Request request, ConfigCallback callback) {
        OkHttpClient clientRef = getClient();
        // No client could be built, so the failure is reported at once without a network call.
        if (clientRef == null) {
            callback.onFailure();
            return;
        }
        try {
            clientRef.newCall(request).enqueue(new ResponseCallback(callback));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
