/*
 * Builds and sends the coupon gateway requests: the scene coupon lookup used for popups, candidate
 * coupons for an order, order price quotes, and the wallet pending count. Each call hands a JSON
 * body to GatewayRequest.request. query and queryWalletPendingCount convert the response before
 * calling back, while the others pass the raw response through.
 */
package com.talnobex.krypton.coupon;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.network.GatewayRequest;

import java.math.BigDecimal;

public final class CouponRequest
{
    public static final String PATH = "/kjs-marketing/app-api/marketing/v1/scene/coupons";

    public interface Result
    {
        void complete(CouponPopupInfo info);
    }

    public interface PendingCountResult
    {
        void complete(String display);
    }

    /**
     * Maps the caller's fields onto the quote keys: gameId to productId, appId to priceKey,
     * templateId to bargainId and activationCode to buyerCouponCodes. Null or empty optional
     * values are omitted, but vasTypeList and buyerCouponCodes are always written, possibly as
     * empty arrays. enhancements must be non-null, and each entry contributes its typeId plus its
     * packageId when present.
     */
    public static JSONObject quoteParams(String gameId, String appId, String templateId, JSONArray enhancements, String activationCode)
    {
        JSONObject params = new JSONObject();
        params.put("productId", gameId);
        if(appId != null && !appId.isEmpty())
        {
            params.put("priceKey", appId);
        }
        if(templateId != null && !templateId.isEmpty())
        {
            params.put("bargainId", templateId);
        }
        JSONArray types = new JSONArray();
        for(int index = 0; index < enhancements.size(); index++)
        {
            JSONObject value = enhancements.getJSONObject(index);
            JSONObject type = new JSONObject();
            type.put("typeId", value.getString("typeId"));
            // The raw value is checked so that a missing packageId is left out instead of being
            // written as null.
            if(value.get("packageId") != null)
            {
                type.put("packageId", value.getString("packageId"));
            }
            types.add(type);
        }
        params.put("vasTypeList", types);
        JSONArray codes = new JSONArray();
        if(activationCode != null && !activationCode.isEmpty())
        {
            codes.add(activationCode);
        }
        params.put("buyerCouponCodes", codes);
        return params;
    }

    /**
     * gameId must parse as a long and both amounts as decimals, or the method throws before
     * anything is sent. BigDecimal keeps an amount such as "12.50" exact in the body.
     */
    public void queryCandidates(Context context, String gameId, String goodsAmount, String insuranceFee, GatewayRequest.Result result)
    {
        JSONObject params = new JSONObject();
        params.put("gameId", Long.parseLong(gameId));
        params.put("goodsAmount", new BigDecimal(goodsAmount));
        params.put("insuranceFee", new BigDecimal(insuranceFee));
        String path = "/kjs-coupon/app-api/coupon/v1/query/pageCandidateCoupons";
        GatewayRequest.request(context, path, params, result);
    }

    public void quoteOrder(Context context, JSONObject params, GatewayRequest.Result result)
    {
        String path = "/kjs-product/app-api/product/v1/order/coupon/quote";
        GatewayRequest.request(context, path, params, result);
    }

    public void queryWalletPendingCount(Context context, final PendingCountResult result)
    {
        JSONObject params = new JSONObject();
        params.put("group", "PENDING");
        String path = "/kjs-coupon/app-api/coupon/v1/query/summary";
        GatewayRequest.request(context, path, params, new GatewayRequest.Result()
        {
            public void complete(JSONObject response)
            {
                result.complete(parseWalletPendingCount(response));
            }
        });
    }

    /**
     * Returns totalCount as text only for a success response whose status is the integer 0 and
     * whose data is an object. For example, totalCount 3 gives "3", while a count of 0 or a
     * missing count gives null.
     */
    static String parseWalletPendingCount(JSONObject response)
    {
        if(response == null
            || !Boolean.TRUE.equals(response.get("success"))
            || !Integer.valueOf(0).equals(response.get("status"))
            || !(response.get("data") instanceof JSONObject))
        {
            return null;
        }
        Object total = ((JSONObject)response.get("data")).get("totalCount");
        if(total == null)
        {
            return null;
        }
        String display = String.valueOf(total);
        // Zero is mapped to null, so callers see the same value for "no data" and "nothing
        // pending".
        return "0".equals(display) ? null : display;
    }

    public void query(Context context, String sceneCode, final Result result)
    {
        final String scene = CouponUrlUtils.normalizeScene(sceneCode);
        // An empty scene completes synchronously with null and sends no request, so result then
        // runs on the caller's thread.
        if(scene == null)
        {
            result.complete(null);
            return;
        }
        JSONObject data = new JSONObject();
        data.put("sceneCode", scene);
        GatewayRequest.request(context, PATH, data, new GatewayRequest.Result()
        {
            public void complete(JSONObject object)
            {
                // The response is turned back into JSON text for CouponPopupInfo.parse, and the
                // normalized scene is attached to the result.
                result.complete(CouponPopupInfo.parse(object.toJSONString(), scene));
            }
        });
    }
}
