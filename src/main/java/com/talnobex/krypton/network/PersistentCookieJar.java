/*
 * Keeps OkHttp cookies across app restarts by storing them in shared preferences as string sets,
 * one set per request host. saveFromResponse merges a response's cookies into the stored set for
 * that host. loadForRequest reads the same host key and parses each string back against the
 * request URL. Both methods build the key the same way, so a set is only ever read for the host it
 * was written under.
 */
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

public class PersistentCookieJar implements CookieJar {

    private static final String COOKIE_PREFS = "cookies_prefs";
    /**
     * The preference key is this prefix followed by the request host, so host h is stored under
     * the prefix plus h.
     */
    private static final String COOKIE_KEY = "cookie_";
    /**
     * Used only for reads; setPrefStringSet is called without a context.
     */
    private Context context;


    public PersistentCookieJar(Context context) {
        this.context = context;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Set<String> cookieStrings = new HashSet<>();
        Set<String> newKeys = new HashSet<>();
        for (Cookie cookie : cookies) {
            // Cookie.toString gives the Set-Cookie form that Cookie.parse reads back in the loop
            // below and in loadForRequest.
            cookieStrings.add(cookie.toString());
            newKeys.add(identity(cookie));
        }
        // Each response replaces the stored cookies of its host that share a name, domain and
        // path with one it sets; the other stored cookies are kept.
        Set<String> stored = SharedPreferencesUtil.getPrefStringSet(context, COOKIE_KEY + url.host());
        // Example: stored {sid, lang} and a response setting sid with the same domain and path
        // leaves the new sid plus the old lang. A stored string that no longer parses comes back
        // null and is dropped.
        for (String string : stored) {
            Cookie old = Cookie.parse(url, string);
            if (old != null && !newKeys.contains(identity(old))) {
                cookieStrings.add(string);
            }
        }
        // The merged set replaces the whole previous set for this host.
        SharedPreferencesUtil.setPrefStringSet(COOKIE_KEY + url.host(), cookieStrings);
    }

    /**
     * Two cookies that differ only in value or attributes other than domain and path get the same
     * key, so the newer one wins.
     */
    private static String identity(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        Set<String> cookieStrings = SharedPreferencesUtil.getPrefStringSet(context, COOKIE_KEY + url.host());
        List<Cookie> cookies = new ArrayList<>();
        for (String string : cookieStrings) {
            cookies.add(Cookie.parse(url, string));
        }
        return cookies;
    }

}
