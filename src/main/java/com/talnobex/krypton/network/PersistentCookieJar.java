package com.talnobex.krypton.network;

import android.content.Context;

import com.talnobex.krypton.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stores cookies per host under "cookie_" + host, through SharedPreferencesUtil, so they survive
 * restarts. The context is only used when reading.
 */
public class PersistentCookieJar implements CookieJar {

    private static final String COOKIE_PREFS = "cookies_prefs";
    private static final String COOKIE_KEY = "cookie_";
    private Context context;


    public PersistentCookieJar(Context context) {
        this.context = context;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Set<String> cookieStrings = new HashSet<>();
        for (Cookie cookie : cookies) {
            cookieStrings.add(cookie.toString());
        }
        // Each response replaces the whole stored set for its host, so a cookie missing from the
        // latest response is no longer sent.
        SharedPreferencesUtil.setPrefStringSet(COOKIE_KEY + url.host(), cookieStrings);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        Set<String> cookieStrings = SharedPreferencesUtil.getPrefStringSet(context, COOKIE_KEY + url.host());
        List<Cookie> cookies = new ArrayList<>();
        for (String string : cookieStrings) {
            // Stored strings are parsed again against the request URL, so the cookie's toString()
            // form must parse back cleanly.
            cookies.add(Cookie.parse(url, string));
        }
        return cookies;
    }

}
