/*
 * Single-method listener that hands one fastjson2 JSONObject to its implementer.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONObject;

public interface OnGetGameListListener {
        void onCallback(JSONObject configData);
    }
