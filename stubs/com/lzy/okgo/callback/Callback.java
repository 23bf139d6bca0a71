/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.callback.Callback (not served by any registry): the request
 * life cycle. onStart, onSuccess/onError and onFinish run on the main thread; convertResponse runs on
 * OkHttp's thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
