/*
 * Callback that hands a fastjson JSON object to its listener.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson.JSONObject;

public interface OnMyCallbackListener {

    void onCallback(JSONObject obj);

}
