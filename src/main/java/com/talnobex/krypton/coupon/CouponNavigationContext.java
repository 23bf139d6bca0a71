/*
 * Wraps a Context so that every activity started through it carries the coupon scene given at
 * construction as an Intent extra, which the destination can consume with CouponIntents. When the
 * scene is null or empty, intents are started unchanged.
 */
package com.talnobex.krypton.coupon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

public final class CouponNavigationContext extends ContextWrapper
{
    private final String scene;

    public CouponNavigationContext(Context base, String couponScene)
    {
        super(base);
        // Normalized once here, so an empty scene is stored as null and put skips it.
        scene = CouponUrlUtils.normalizeScene(couponScene);
    }

    private void putDestinationScene(Intent intent)
    {
        CouponIntents.put(intent, scene);
    }

    @Override
    public void startActivity(Intent intent)
    {
        putDestinationScene(intent);
        getBaseContext().startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        putDestinationScene(intent);
        getBaseContext().startActivity(intent, options);
    }
}
