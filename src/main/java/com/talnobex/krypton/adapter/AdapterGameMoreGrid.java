package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;

/**
 * Game grid of the all-games screen (hot games, recently browsed): the same cells and
 * OnInterfaceListener.onSelected(JSONObject) as the group grid of the game picker.
 */
public class AdapterGameMoreGrid extends AdapterGameGroupGame {

    public AdapterGameMoreGrid(Context context, JSONArray list) {
        super(context, list);
    }
}
