/*
 * Tracks one paged, refreshable list of JSON items fetched from the server. A caller calls begin
 * to get a Request, fetches that page, then passes the response to complete, which merges it into
 * items and updates the loading, finished and error state. A generation counter shared by begin,
 * complete and dispose lets complete drop responses from requests that a newer refresh or dispose
 * has overtaken.
 */
package com.talnobex.krypton.ui.sell;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SellAccountPage {
    /**
     * Snapshot taken by begin: the generation current when issued, the page to fetch, and whether
     * the result replaces items instead of appending.
     */
    static final class Request {
        final int generation;
        final int page;
        final boolean reset;

        Request(int generation, int page, boolean reset) {
            this.generation = generation;
            this.page = page;
            this.reset = reset;
        }
    }
    final List<JSONObject> items = new ArrayList<>();
    boolean loading;
    boolean finished;
    String error = "";
    private int generation;
    private int nextPage = 1;
    private boolean retryRefresh;
    private boolean disposed;

    Request begin(boolean manual) {
        // A manual call always starts unless disposed; an automatic call is refused while loading,
        // or once finished unless the last reset failed.
        if (disposed || !manual && (loading || finished && !retryRefresh)) return null;
        // A reset restarts at page 1 and bumps the generation, so a response to any request issued
        // before it is discarded in complete.
        boolean reset = manual || retryRefresh;
        if (reset) {
            generation++;
            finished = false;
        }
        loading = true;
        error = "";
        return new Request(generation, reset ? 1 : nextPage, reset);
    }

    boolean complete(Request request, JSONObject response, boolean myAccount) {
        // False means the response was stale or the page disposed; the caller must not touch the
        // UI, and loading is left untouched.
        if (disposed || request.generation != generation) return false;
        try {
            if (!SellRules.succeeded(response)) {
                String message = SellRules.text(response.get("message"));
                // IllegalArgumentException marks a server-reported failure, so its text can be
                // shown to the user in the catch block.
                throw new IllegalArgumentException(message.isEmpty() ? (myAccount ? "估值记录加载失败，请重试" : "订单加载失败，请重试") : message);
            }
            JSONObject data = response.getJSONObject("data");
            if (data == null || !(data.get("list") instanceof JSONArray)) {
                throw new IllegalStateException();
            }
            JSONArray list = data.getJSONArray("list");
            // All entries are validated before anything is changed, so one bad entry fails the
            // whole page and leaves items as they were.
            for (Object value : list) {
                if (!(value instanceof JSONObject)) throw new IllegalStateException();
                Object id = ((JSONObject) value).get("id");
                if (!(id instanceof String) && !(id instanceof Number) || SellRules.text(id).trim().isEmpty()) throw new IllegalStateException();
            }
            JSONObject pagination = data.getJSONObject("pagination");
            Object rawSize = pagination == null ? null : pagination.get("size");
            // A missing size means 15; any value that is not a positive whole number is treated as
            // bad data.
            double size = rawSize == null ? 15 : Double.parseDouble(rawSize.toString());
            if (size <= 0 || Double.isInfinite(size) || Double.isNaN(size) || size != Math.floor(size)) throw new IllegalStateException();
            Set<String> ids = new HashSet<>();
            // Items are de-duplicated by id text, and the copy already held wins over a repeat
            // from the new page.
            List<JSONObject> merged = request.reset ? new ArrayList<>() : new ArrayList<>(items);
            for (JSONObject item : merged) ids.add(SellRules.text(item.get("id")));
            for (JSONObject item : (Iterable<JSONObject>) (Iterable) list) {
                if (ids.add(SellRules.text(item.get("id")))) merged.add(item);
            }
            items.clear();
            items.addAll(merged);
            nextPage = request.page + 1;
            // With size 15, a page of 15 leaves more to load, while a page of 10 marks the list
            // finished.
            finished = list.size() < size;
            retryRefresh = false;
        } catch (Exception e) {
            // A failed reset sets retryRefresh, so the next automatic begin refreshes from page 1
            // instead of continuing from a stale nextPage.
            retryRefresh = request.reset;
            error = e instanceof IllegalArgumentException && !SellRules.succeeded(response) ? e.getMessage() : (myAccount ? "估值记录数据异常，请重试" : "订单数据异常，请重试");
        }
        loading = false;
        return true;
    }

    /**
     * Bumping the generation makes any request still in flight return false from complete.
     */
    void dispose() {
        disposed = true;
        generation++;
    }
}
