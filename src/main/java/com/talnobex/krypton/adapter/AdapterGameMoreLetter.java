package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;

/**
 * A-Z index of the all-games screen: the letter column of the game picker ("py_title" per row,
 * the selected letter highlighted).
 */
public class AdapterGameMoreLetter extends AdapterLetter {

    public AdapterGameMoreLetter(Context context, JSONArray list) {
        super(context, list);
    }
}
