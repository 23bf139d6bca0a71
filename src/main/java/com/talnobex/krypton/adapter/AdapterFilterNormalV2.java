package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;

/**
 * The single-choice chips of the goods filter list (AdapterGoodsFilter rows).
 */
public class AdapterFilterNormalV2 extends AdapterFilterNormal {

    public AdapterFilterNormalV2(Context context, JSONArray list) {
        super(context, list);
    }
}
