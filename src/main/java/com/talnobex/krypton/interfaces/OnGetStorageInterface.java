/*
 * Holder class for three listeners: two receive a JSONArray and one receives a JSONObject. None of
 * them holds state.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class OnGetStorageInterface {
    public interface OnGetGameProperty {
        void getPropertyList(JSONArray data);
    }

    public interface OnGetGamePropertyV2 {
        void getPropertyObject(JSONObject object);
    }

    public interface OnGetGameServer {
        void getServerList(JSONArray data);
    }
}
