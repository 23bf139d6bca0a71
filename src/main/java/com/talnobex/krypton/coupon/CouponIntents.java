/*
 * Adapts an Android Intent to CouponRoute.Carrier, so coupon routing can read and rewrite the
 * scene extra stored under CouponUrlUtils.KEY and the Intent's data URI. consume and consumeToUri
 * return null for a null intent and otherwise delegate to CouponRoute. put writes the extra only
 * for a non-empty scene.
 */
package com.talnobex.krypton.coupon;

import android.content.Intent;
import android.net.Uri;

public final class CouponIntents
{
    private CouponIntents()
    {
    }

    private static CouponRoute.Carrier carrier(final Intent intent)
    {
        return new CouponRoute.Carrier()
        {
            public String scene()
            {
                return intent.getStringExtra(CouponUrlUtils.KEY);
            }

            public String data()
            {
                return intent.getDataString();
            }

            public void scene(String value)
            {
                // A null value removes the extra instead of storing null, so clearing the scene in
                // CouponRoute.consume leaves no key behind.
                if(value == null)
                {
                    intent.removeExtra(CouponUrlUtils.KEY);
                }
                else
                {
                    intent.putExtra(CouponUrlUtils.KEY, value);
                }
            }

            public void data(String value)
            {
                // A null value clears the Intent data.
                intent.setData(value == null ? null : Uri.parse(value));
            }
        };
    }

    public static String consume(Intent intent)
    {
        return intent == null ? null : CouponRoute.consume(carrier(intent));
    }

    public static String consumeToUri(Intent intent)
    {
        return intent == null ? null : CouponRoute.consumeToUri(carrier(intent));
    }

    /**
     * intent must be non-null whenever scene is non-empty, because only that case touches it.
     */
    public static void put(Intent intent, String scene)
    {
        String value = CouponUrlUtils.normalizeScene(scene);
        if(value != null)
        {
            intent.putExtra(CouponUrlUtils.KEY, value);
        }
    }
}
