/*
 * Holder of four single-method result callbacks. CommonRequest uses onResult to pass status, JSON
 * data and message, and uses onMwpSuccess for checkVersionRequest.
 */
package com.talnobex.krypton.network;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class HttpInterface {
    public interface onResult {
        void onResult(int status, JSONObject backData, String message);
    }

    public interface onResultArray {
        void onResultArray(int status, JSONArray backData, String message);
    }

    public interface onMwpSuccess {
        void onMwpSuccess(JSONObject backData);
    }

    public interface onKjsSuccess {
        void onKjsSuccess(JSONObject backData);
    }
}
