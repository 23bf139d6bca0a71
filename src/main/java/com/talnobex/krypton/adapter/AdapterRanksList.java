package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;

/**
 * Appraiser (anchor) ranking on the estimate page: the player rows of AdapterPlayerList, each
 * opening that appraiser's detail page.
 */
public class AdapterRanksList extends AdapterPlayerList {

    public AdapterRanksList(Context context, JSONArray lists) {
        super(context, lists);
    }
}
