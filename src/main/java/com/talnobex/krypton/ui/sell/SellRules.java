/*
 * Pure helpers for a sell/publish flow: they read fastjson2 response objects, order a game list,
 * format labels, turn stored prices into whole-yuan strings for input fields, check the typed
 * price and build the publish URL. publishVersion picks the URL layout that publishUrl needs, and
 * publishUrl runs validatePrice on the price again before putting it in the query.
 */
package com.talnobex.krypton.ui.sell;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SellRules {
    /**
     * Accepts one number or a range such as "80 - 120.5"; group 2 is null when no range is given.
     */
    private static final Pattern ESTIMATE_PRICE = Pattern.compile("^(\\d+(?:\\.\\d+)?)(?:\\s*-\\s*(\\d+(?:\\.\\d+)?))?$");
    private SellRules() {}

    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static JSONObject object(JSONObject root, String key) {
        Object value = root == null ? null : root.get(key);
        // Returns null both for a missing key and for a value that is not an object, so callers
        // need only one null check.
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static boolean succeeded(JSONObject json) {
        // Success needs a numeric status of 0; a missing "success" passes, and only an explicit
        // false fails.
        return json != null && json.get("status") instanceof Number
                && json.getIntValue("status") == 0 && !Boolean.FALSE.equals(json.get("success"));
    }

    public static int publishVersion(JSONObject json) {
        // Any response without a numeric status of 0 falls back to version 1.
        if (json == null || !(json.get("status") instanceof Number)
                || ((Number) json.get("status")).doubleValue() != 0) return 1;
        JSONObject data = object(json, "data");
        Object value = data == null ? null : data.get("version");
        if (!(value instanceof Number)) return 1;
        double version = ((Number) value).doubleValue();
        // Only exact 2 or 3 are kept; 3.0 gives 3, while 2.5 or 4 give 1.
        return version == 3 ? 3 : version == 2 ? 2 : 1;
    }

    public static List<JSONObject> sortedGames(JSONArray all, JSONArray order) {
        // LinkedHashMap keeps the incoming order for games the order list does not mention; a
        // repeated id replaces the earlier game but keeps its position, and blank ids are dropped.
        Map<String, JSONObject> byId = new LinkedHashMap<String, JSONObject>();
        for (Object item : all) {
            if (!(item instanceof JSONObject)) continue;
            JSONObject game = (JSONObject) item;
            String id = text(game.get("id"));
            if (!id.trim().isEmpty()) byId.put(id, game);
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (Object item : order) {
            if (!(item instanceof JSONObject)) continue;
            // remove makes each game appear once even if the order list repeats an id; ids not in
            // the map are skipped.
            JSONObject game = byId.remove(text(((JSONObject) item).get("id")));
            if (game != null) result.add(game);
        }
        // Games not named in the order list follow in their original sequence, e.g. all [A,B,C]
        // with order [C] gives [C,A,B].
        result.addAll(byId.values());
        return result;
    }

    public static String moreGames(int total, int visible) {
        int hidden = total - visible;
        if (hidden <= 0) return "更多游戏";
        int unit = 1;
        while (hidden / unit >= 10) unit *= 10;
        return (hidden / unit) * unit + "+ 更多游戏";
    }

    public static String prefillPrice(Object value) {
        String text = text(value).trim();
        // "-" means no price, so the field starts empty.
        if (text.isEmpty() || "-".equals(text)) return "";
        // Truncates toward zero, so "12.9" becomes "12"; text that is not a number is returned
        // trimmed but otherwise unchanged.
        try { text = new BigDecimal(text).setScale(0, RoundingMode.DOWN).toPlainString(); }
        catch (NumberFormatException ignored) { }
        return text;
    }

    public static String prefillEstimatePrice(Object value) {
        Matcher matcher = ESTIMATE_PRICE.matcher(text(value).trim());
        if (!matcher.matches()) return "";
        BigDecimal first = new BigDecimal(matcher.group(1));
        BigDecimal second = matcher.group(2) == null ? first : new BigDecimal(matcher.group(2));
        // The higher end of a range is used: "80 - 120.5" gives 120.
        BigDecimal price = first.max(second);
        // Values too large for a double leave the field empty.
        if (Double.isInfinite(price.doubleValue())) return "";
        return price.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    public static String validatePrice(String value) {
        String text = text(value).trim();
        if (text.isEmpty()) return "请输入出售价格";
        // One to six digits and at least 1, so "0" and "1000000" fail while "007" passes; an empty
        // result means the price is valid.
        if (!text.matches("[0-9]{1,6}") || Integer.parseInt(text) < 1) return "请输入 1～999999 元的整数价格";
        return "";
    }

    public static String publishUrl(String domain, int version, String goodId, String source, String sourceId, String price) {
        if (text(goodId).trim().isEmpty()) throw new IllegalArgumentException();
        String base = domain + (domain.endsWith("/") ? "" : "/");
        // Version 2 adds no default query; version 3 without a source tags the link with
        // source=sell.
        String path = version == 3 ? "mob/publishV3/" : version == 2 ? "v2/publish/" : "goods/create/";
        String query = version == 2 ? "" : "is_back=1&local=1";
        if (version == 3 && source == null) query += "&source=sell";
        if (source != null) {
            // Resale needs source "purchased" or "estimate", a non-blank record id and a price
            // that validatePrice accepts; anything else throws.
            if (!"purchased".equals(source) && !"estimate".equals(source) || text(sourceId).trim().isEmpty()
                    || !validatePrice(price).isEmpty()) throw new IllegalArgumentException("转卖信息有误，请重新确认记录和价格");
            query += (query.isEmpty() ? "" : "&") + "source=" + source;
            query += "estimate".equals(source)
                    ? "&account_type=estimate&account_id=" + encode(sourceId) + "&estimate_id=" + encode(sourceId)
                    : "&order_id=" + encode(sourceId);
            // parseInt drops leading zeros: version 2, source estimate, id "A 1" and price "050"
            // give
            // v2/publish/<goodId>?source=estimate&account_type=estimate&account_id=A%201&estimate_id=A%201&price=50.
            query += "&price=" + Integer.parseInt(price.trim());
        }
        return base + path + encode(goodId) + (query.isEmpty() ? "" : "?" + query);
    }

    private static String encode(String value) {
        // URLEncoder writes spaces as "+" (form encoding); a literal "+" is already "%2B", so this
        // replace only turns spaces into "%20".
        try { return URLEncoder.encode(value, "UTF-8").replace("+", "%20"); }
        catch (UnsupportedEncodingException error) { throw new AssertionError(error); }
    }
}
