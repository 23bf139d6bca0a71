/*
 * Decides which protection items in a purchase list still need a repurchase reminder. Every check
 * reads integer flags from fastjson2 objects through JsonUtils. hasOccupiedBasic scans the whole
 * list once, and getNewSelections uses that result to filter each entry. hasSelectedNewService
 * then looks through the filtered entries for a user selection.
 */
package com.talnobex.krypton.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public final class EnsureRepurchaseUtils {
    private EnsureRepurchaseUtils() {}

    /** 有产生过购买行为，只要有购买过的，就不显示 */
    public static boolean isBought(JSONObject jsonObject) {
        // Only an isBuy value of exactly 1 counts as bought; any other value, including 0, is
        // treated as not bought.
        return JsonUtils.getJsonInteger(jsonObject, "isBuy") == 1;
    }

    /**
     * 是否已占用基础保障（ensureType 为 1，且已购买或免费领取）
     */
    public static boolean hasOccupiedBasic(JSONArray list) {
        if (JsonUtils.isListNull(list)) return false;
        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(list, i);
            // Type 1 marks the basic protection. A single bought or freely granted basic entry
            // anywhere in the list is enough to return true.
            if (JsonUtils.getJsonInteger(obj,"ensureType") == 1) {
                if (isBought(obj) || JsonUtils.getJsonInteger(obj,"freeEnsure") == 1) return true;
            }
        }
        return false;
    }

    /**
     * 返回需要复购提醒的项
     * 1.已购买不显示
     * 2.主动免费赠送的基础保障不显示
     * 3.已占用基础保障时，基础保障不显示
     */
    public static JSONArray getNewSelections(JSONArray list) {
        JSONArray newList = new JSONArray();
        if (JsonUtils.isListNull(list)) return newList;
        // This is computed once, before the loop, because it depends on the whole list. Example: a
        // bought basic entry, an unbought basic entry and an unbought type 2 entry leave only the
        // type 2 entry.
        boolean occupiedBasic = hasOccupiedBasic(list);
        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(list, i);
            if (JsonUtils.isObjectNull(obj)) continue;
            // 是否基础保障
            boolean isBasic = JsonUtils.getJsonInteger(obj,"ensureType") == 1;
            // 是否主动免费赠送的基础保障
            boolean isFree = isBasic && JsonUtils.getJsonInteger(obj,"freeEnsure") == 1;

            // 1.已购买的不要
            // 2.主动赠送的不要
            if (isBought(obj)) continue;
            if (isFree) continue;
            // 3.基础保障已被占用的，基础保障不要
            if (occupiedBasic && isBasic) continue;
            newList.add(obj);
        }
        return newList;
    }

    /**
     * 是否勾选了新增的服务。
     * ensureType 为 2 且 valueAddedGive 为 1 的赠送服务不统计
     */
    public static boolean hasSelectedNewService(JSONArray list) {
        JSONArray newList = getNewSelections(list);
        for (int i = 0; i < newList.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(newList, i);
            boolean isVip = JsonUtils.getJsonInteger(obj,"ensureType") == 2;
            // Selected type 2 gifts do not count, so the first other selected entry returns true.
            boolean isFree = isVip && JsonUtils.getJsonInteger(obj,"valueAddedGive") == 1;
            if (JsonUtils.getJsonBoolean(obj,"isSelect", false) && !isFree) return true;
        }
        return false;
    }
}
