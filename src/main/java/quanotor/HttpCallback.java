/*
 * Abstract per-request callback with hooks for start, request, success check, parsing, success and
 * error, each handed the request's integer id. onStart and onRequest are optional no-ops;
 * parseResponse, onSuccess and onError must be supplied.
 */
package quanotor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpCallback<T> {
    /**
     * A callback that does nothing, for requests whose result is ignored; parseResponse closes
     * the unread response and yields null.
     */
    public static HttpCallback EMPTY_CALLBACK = new HttpCallback() {
        @Override
        public Object parseResponse(Response response, int id) {
            response.close();
            return null;
        }

        @Override
        public void onSuccess(Object response, int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }
    };

    /**
     * The default test is OkHttp's isSuccessful, true for status codes 200 to 299; override it to
     * also check the body.
     */
    public boolean checkSuccess(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void onError(Call call, Exception exc, int i);

    public void onRequest(Request request, int id) {
    }

    public void onStart(int id) {
    }

    public abstract T parseResponse(Response response, int i);

    public abstract void onSuccess(T t, int i);
}
