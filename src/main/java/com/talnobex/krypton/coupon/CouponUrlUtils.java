/*
 * Reads, removes and appends the couponScene query parameter on URI strings using plain string
 * splitting. capture splits off the fragment, walks the query pairs, takes the scene from the
 * first matching key and rebuilds the URI without any of them. append adds one encoded pair just
 * before the fragment.
 */
package com.talnobex.krypton.coupon;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class CouponUrlUtils
{
    public static final String KEY = "couponScene";

    private CouponUrlUtils()
    {
    }

    /**
     * Maps both null and "" to null, so callers need a single null check for "no scene".
     */
    public static String normalizeScene(String scene)
    {
        return scene == null || scene.isEmpty() ? null : scene;
    }

    public static final class Captured
    {
        public final String url;
        public final String scene;
        public final boolean present;

        private Captured(String url, String scene, boolean present)
        {
            this.url = url;
            this.scene = scene;
            this.present = present;
        }
    }

    public static Captured capture(String uri)
    {
        if(uri == null)
        {
            // present is false here, and CouponRoute writes url back only when present is true, so
            // the empty url is not used there.
            return new Captured("", null, false);
        }
        int fragment = uri.indexOf('#');
        String hash = fragment < 0 ? "" : uri.substring(fragment);
        String base = fragment < 0 ? uri : uri.substring(0, fragment);
        int query = base.indexOf('?');
        if(query < 0)
        {
            return new Captured(uri, null, false);
        }
        List<String> kept = new ArrayList<String>();
        String found = null;
        boolean present = false;
        // A limit of -1 keeps empty pairs, so "a=1&&b=2" is rebuilt with its empty segment intact.
        String[] parts = base.substring(query + 1).split("&", -1);
        for(String part : parts)
        {
            int assign = part.indexOf('=');
            // Keys are decoded before the comparison, so a percent-encoded couponScene also
            // matches; a key that fails to decode becomes null and is kept.
            if(KEY.equals(decode(assign < 0 ? part : part.substring(0, assign))))
            {
                // only the first occurrence supplies the scene
                if(!present)
                {
                    // A bare key with no "=" yields an empty value, which is normalized to null.
                    found = normalizeScene(decode(assign < 0 ? "" : part.substring(assign + 1)));
                }
                present = true;
            }
            else
            {
                kept.add(part);
            }
        }
        if(!present)
        {
            return new Captured(uri, null, false);
        }
        String next = base.substring(0, query) + (kept.isEmpty() ? "" : "?" + join(kept)) + hash;
        return new Captured(next, found, true);
    }

    public static String append(String uri, String key, String value)
    {
        int fragment = uri.indexOf('#');
        String base = fragment < 0 ? uri : uri.substring(0, fragment);
        String hash = fragment < 0 ? "" : uri.substring(fragment);
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + encode(key) + "=" + encode(value) + hash;
    }

    private static String join(List<String> values)
    {
        StringBuilder builder = new StringBuilder();
        for(int index = 0; index < values.size(); index++)
        {
            if(index > 0)
            {
                builder.append("&");
            }
            builder.append(values.get(index));
        }
        return builder.toString();
    }

    private static String decode(String value)
    {
        try
        {
            return URLDecoder.decode(value, "UTF-8");
        }
        catch(Exception exception)
        {
            // A malformed escape such as a lone "%" makes decoding throw; the null returned here
            // never equals KEY.
            return null;
        }
    }

    private static String encode(String value)
    {
        try
        {
            // URLEncoder produces form encoding, so "+" for a space is replaced with "%20" for use
            // in a URI query; a null value is encoded as empty.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
        }
        catch(Exception exception)
        {
            return "";
        }
    }
}
