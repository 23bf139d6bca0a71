package com.talnobex.krypton.network;

import com.alibaba.fastjson2.JSONObject;

/**
 * LxRequest callback with success (status == 0), the status code itself, data and message.
 */
public interface InterfaceLxResultBackAll {
    void onSuccess(Boolean isSuccess, int status, JSONObject data, String message);
}
