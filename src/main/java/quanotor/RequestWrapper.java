package quanotor;

import okhttp3.Call;

/**
 * A request together with the OkHttp call that carries it.
 */
public class RequestWrapper {
    private final RequestBuilder request;
    private final Call call;

    public RequestWrapper(RequestBuilder request, Call call) {
        this.request = request;
        this.call = call;
    }

    public RequestBuilder getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }
}
