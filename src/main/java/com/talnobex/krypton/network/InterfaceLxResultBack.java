package com.talnobex.krypton.network;

import com.alibaba.fastjson2.JSONObject;

/**
 * LxRequest callback with the whole parsed answer (status, data, message).
 */
public interface InterfaceLxResultBack {
    void onSuccess(JSONObject result);
}
