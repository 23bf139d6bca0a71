package com.talnobex.krypton.widget.recyclerview;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.utils.JsonUtils;

/**
 * DiffUtil callback for two JSON lists: rows are the same item when their idKey values match, and
 * have the same contents when the objects are equal.
 */
public class MyDiffCallback extends DiffUtil.Callback {

    private JSONArray listOld;
    private JSONArray listNew;
    private String idKey;

    public MyDiffCallback(JSONArray listOld, JSONArray listNew, String idKey) {
        this.listOld = listOld;
        this.listNew = listNew;
        this.idKey = idKey;
    }

    @Override
    public int getOldListSize() {
        return listOld == null ? 0 : listOld.size();
    }

    @Override
    public int getNewListSize() {
        return listNew == null ? 0 : listNew.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String idOld = JsonUtils.getJsonString(JsonUtils.getJsonObject(listOld, oldItemPosition), idKey);
        String idNew = JsonUtils.getJsonString(JsonUtils.getJsonObject(listNew, newItemPosition), idKey);
        return idOld.equals(idNew);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        JSONObject objectOld = JsonUtils.getJsonObject(listOld, oldItemPosition);
        JSONObject objectNew = JsonUtils.getJsonObject(listNew, newItemPosition);
        return objectOld != null && objectOld.equals(objectNew);
    }
}
