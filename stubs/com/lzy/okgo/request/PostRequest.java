/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.PostRequest (not served by any registry): a POST whose
 * body is either the RequestBody given to upRequestBody or a form built from params.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private final HttpParams params = new HttpParams();
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(Map<String, String> params, boolean isReplace) {
        this.params.put(params, isReplace);
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }
}
