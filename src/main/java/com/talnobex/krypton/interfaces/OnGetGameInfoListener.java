/*
 * Single-method listener that receives one fastjson2 JSONObject from its caller.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONObject;

public interface OnGetGameInfoListener {
        void onCallback(JSONObject gameInfo);
    }
