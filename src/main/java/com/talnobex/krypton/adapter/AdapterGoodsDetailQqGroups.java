package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;

/**
 * The game's QQ groups in the goods detail: the QQ group list (title, number, join, copy).
 */
public class AdapterGoodsDetailQqGroups extends AdapterQqGroupList {

    public AdapterGoodsDetailQqGroups(Context context, JSONArray lists) {
        super(context, lists == null ? null : new com.alibaba.fastjson.JSONArray(lists));
    }
}
