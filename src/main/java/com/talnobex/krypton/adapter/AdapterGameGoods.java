package com.talnobex.krypton.adapter;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;

/**
 * Games that have goods for the global search keyword (server result), one per row with logo
 * and title. A tap reports the game.
 */
public class AdapterGameGoods extends AdapterGame {

    public AdapterGameGoods(Context context, JSONArray list) {
        super(context, list, R.layout.item_game_more_grid);
    }
}
