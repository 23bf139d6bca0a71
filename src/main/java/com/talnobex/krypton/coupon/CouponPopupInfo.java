/*
 * Parses the coupon scene response JSON into a read-only list of coupon items tagged with the
 * scene code. parse returns null when the body is not a success response, has no data array,
 * yields no items, or throws while parsing, so callers treat null as nothing to show.
 */
package com.talnobex.krypton.coupon;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CouponPopupInfo
{
    public static final class Item
    {
        public final String templateId;
        /**
         * Null when the entry omits validDays.
         */
        public final Integer validDays;
        public final String displayTitle;
        public final String couponType;
        public final String couponTypeDesc;

        private Item(String templateId, Integer validDays, String displayTitle, String couponType, String couponTypeDesc)
        {
            this.templateId = templateId;
            this.validDays = validDays;
            this.displayTitle = displayTitle;
            this.couponType = couponType;
            this.couponTypeDesc = couponTypeDesc;
        }
    }

    public final String sceneCode;
    public final List<Item> items;

    private CouponPopupInfo(String sceneCode, List<Item> items)
    {
        this.sceneCode = sceneCode;
        // The only list passed in is the one built inside parse, which keeps no other reference to
        // it, so the contents cannot change afterwards.
        this.items = Collections.unmodifiableList(items);
    }

    public static CouponPopupInfo parse(String json, String sceneCode)
    {
        try
        {
            JSONObject object = JSON.parseObject(json);
            // success must be the boolean true; a string "true" or a missing field both give null.
            if(object == null || !Boolean.TRUE.equals(object.get("success")))
            {
                return null;
            }
            JSONArray list = object.getJSONArray("data");
            if(list == null)
            {
                return null;
            }
            List<Item> items = new ArrayList<Item>();
            for(int index = 0; index < list.size(); index++)
            {
                // A null element makes item null, and the resulting exception is caught below, so
                // the whole response yields null rather than that entry being skipped.
                JSONObject item = list.getJSONObject(index);
                items.add(new Item(item.getString("templateId"), item.getInteger("validDays"), item.getString("displayTitle"), item.getString("couponType"), item.getString("couponTypeDesc")));
            }
            return items.isEmpty() ? null : new CouponPopupInfo(sceneCode, items);
        }
        catch(Exception exception)
        {
            return null;
        }
    }
}
