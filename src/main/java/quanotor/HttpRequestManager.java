/*
 * Runs OkHttp calls asynchronously and hands each outcome to an HttpCallback on the TaskExecutor.
 * enqueue queues the call. On a response, it sends cancellation, a failed checkSuccess check and
 * any parse exception to postFailure, and sends the parsed result to runCallback. Network failures
 * also go to postFailure. Each path posts onSuccess or onError, followed by onStart, as one task.
 * A single shared instance is created lazily with double-checked locking.
 */
package quanotor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpRequestManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpRequestManager instance;
    private OkHttpClient client;
    private TaskExecutor executor;
    public HttpRequestManager(final OkHttpClient innerClient) {
        this.client = innerClient != null ? innerClient : new OkHttpClient();
        executor = TaskExecutor.getInstance();
    }

    public static HttpRequestManager getInstance() {
        return getInstance(null);
    }

    /**
     * Only the client passed on the very first call is used; later calls ignore innerClient and
     * return the existing instance, and a null client means a fresh default OkHttpClient.
     */
    public static HttpRequestManager getInstance(OkHttpClient innerClient) {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager(innerClient);
                }
            }
        }
        return instance;
    }


    public static RequestBuilder createRequestBuilder() {
        return new RequestBuilder();
    }

    public void runCallback(final Object data, final HttpCallback callback, final int requestId) {
        if (callback == null) return;
        // onSuccess and then onStart run in the same posted task, so onStart always follows the
        // result for a given requestId.
        executor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, requestId);
                callback.onStart(requestId);
            }
        });
    }

    public void enqueue(final RequestWrapper requestWrapper, HttpCallback httpCallback) {
        // Substituting EMPTY_CALLBACK means the listener below never has to handle a null
        // callback.
        if (httpCallback == null) {
            httpCallback = HttpCallback.EMPTY_CALLBACK;
        }
        final int requestId = requestWrapper.getRequest().getId();
        final HttpCallback callback = httpCallback;
        requestWrapper.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                postFailure(call, iOException, callback, requestId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A call canceled after a response arrived is still reported as an error with the
                // message "Canceled!".
                if (call.isCanceled()) {
                    postFailure(call, new IOException("Canceled!"), callback, requestId);
                    return;
                }
                if (!callback.checkSuccess(response, requestId)) {
                    // The response is closed here because it will not be parsed; on the success
                    // path parseResponse is left to consume it.
                    response.close();
                    postFailure(call, new IOException("request failed , reponse's code is : " + response.code()), callback, requestId);
                    return;
                }
                try {
                    Object parseResponse = callback.parseResponse(response, requestId);
                    runCallback(parseResponse, callback, requestId);
                } catch (Exception iOException) {
                    postFailure(call, iOException, callback, requestId);
                }
            }
        });
    }

    public void postFailure(final Call call, final Exception exception, final HttpCallback callback, final int requestId) {
        if (callback == null) return;
        executor.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, exception, requestId);
                callback.onStart(requestId);
            }
        });

    }

    public OkHttpClient getClient() {
        return client;
    }
}
