/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.Response (not served by any registry): the converted
 * body, or the exception, together with OkHttp's raw call and response.
 */
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {

    private final T body;
    private final Throwable throwable;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable throwable, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.throwable = throwable;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    /** HTTP status, or -1 when no response came back (network failure). */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
