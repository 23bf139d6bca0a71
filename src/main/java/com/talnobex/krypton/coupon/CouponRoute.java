/*
 * Takes the coupon scene off a carrier, whether it arrived as a separate value or as a couponScene
 * query parameter in the data URI, and strips it from both places so it is consumed once. A
 * separate value takes priority over one found in the URI.
 */
package com.talnobex.krypton.coupon;

public final class CouponRoute
{
    public interface Carrier
    {
        String scene();

        String data();

        void scene(String value);

        void data(String value);
    }

    private CouponRoute()
    {
    }

    public static String consume(Carrier carrier)
    {
        String scene = CouponUrlUtils.normalizeScene(carrier.scene());
        carrier.scene(null);
        CouponUrlUtils.Captured captured = CouponUrlUtils.capture(carrier.data());
        if(captured.present)
        {
            carrier.data(captured.url);
        }
        return scene == null ? captured.scene : scene;
    }

    public static String consumeToUri(Carrier carrier)
    {
        String scene = consume(carrier);
        String data = carrier.data();
        return scene == null || data == null ? data : CouponUrlUtils.append(data, CouponUrlUtils.KEY, scene);
    }
}
