/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.base.Request (not served by any registry): the chained
 * request builder (tag, headers, removeHeader) and execute(callback), which sends the request through
 * OkGo's OkHttpClient and delivers the callback on the main thread. A 404 or 5xx answer, a network
 * failure (code -1) or an unreadable body goes to onError, every other answer to onSuccess; onFinish
 * follows either. A call cancelled through OkGo.cancelTag delivers only onFinish.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.post(generateRequestBody());
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(Request.this);
                }
            });
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, call, false, new Response<T>(null, e, call, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    deliver(callback, call, false, new Response<T>(null, new IOException("HTTP " + code), call, rawResponse));
                    return;
                }
                try {
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, call, true, new Response<T>(body, null, call, rawResponse));
                } catch (Throwable t) {
                    deliver(callback, call, false, new Response<T>(null, t, call, rawResponse));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Call call, final boolean success, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    if (success) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                }
                callback.onFinish();
            }
        });
    }
}
