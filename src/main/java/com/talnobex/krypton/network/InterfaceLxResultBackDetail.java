package com.talnobex.krypton.network;

import com.alibaba.fastjson2.JSONObject;

/**
 * LxRequest callback split up: success (status == 0), the answer's data and its message.
 */
public interface InterfaceLxResultBackDetail {
    void onSuccess(Boolean isSuccess, JSONObject data, String message);
}
