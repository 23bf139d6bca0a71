/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.HttpParams (not served by any registry): form parameters
 * of a request, and the JSON media type LxRequest.requestReport posts with.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

public class HttpParams {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params, boolean isReplace) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isReplace || !urlParamsMap.containsKey(entry.getKey())) {
                urlParamsMap.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
