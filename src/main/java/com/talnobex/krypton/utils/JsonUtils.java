package com.talnobex.krypton.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Null-safe JSON helpers (fastjson2, with fastjson 1.x overloads where callers pass 1.x objects).
 * Missing values come back as "" / 0 / the given default, missing objects and arrays as empty ones,
 * so callers can chain and compare without null checks.
 */
public class JsonUtils {

    private static JsonUtils instance;

    public static JsonUtils get() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    /** Puts the value only when it is not empty, so empty fields are left out of the request. */
    public void setParams(JSONObject params, String key, String value) {
        if (params != null && StringUtil.isNotNull(value)) {
            params.put(key, value);
        }
    }

    // ---------------------------------------------------------------- parse / create

    public static JSONObject parseJsonObject(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) return object;
        } catch (Exception e) {
            Logs.error(e);
        }
        return new JSONObject();
    }

    public static JSONArray parseJsonArray(String json) {
        try {
            JSONArray array = JSON.parseArray(json);
            if (array != null) return array;
        } catch (Exception e) {
            Logs.error(e);
        }
        return new JSONArray();
    }

    public static JSONObject createJsonObject(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    public static JSONObject createJsonObject(String key1, String value1, String key2, String value2) {
        JSONObject object = new JSONObject();
        object.put(key1, value1);
        object.put(key2, value2);
        return object;
    }

    // ---------------------------------------------------------------- null checks

    public static boolean isObjectNull(JSONObject object) {
        return object == null || object.isEmpty();
    }

    public static boolean isObjectNull(com.alibaba.fastjson.JSONObject object) {
        return object == null || object.isEmpty();
    }

    public static boolean isObjectNotNull(JSONObject object) {
        return !isObjectNull(object);
    }

    public static boolean isObjectNotNull(com.alibaba.fastjson.JSONObject object) {
        return !isObjectNull(object);
    }

    public static boolean isListNull(JSONArray array) {
        return array == null || array.isEmpty();
    }

    public static boolean isListNull(com.alibaba.fastjson.JSONArray array) {
        return array == null || array.isEmpty();
    }

    public static boolean isListNotNull(JSONArray array) {
        return !isListNull(array);
    }

    public static boolean isListNotNull(com.alibaba.fastjson.JSONArray array) {
        return !isListNull(array);
    }

    // ---------------------------------------------------------------- objects and arrays

    public static JSONObject getJsonObject(JSONObject object, String key) {
        try {
            JSONObject value = object.getJSONObject(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new JSONObject();
    }

    public static com.alibaba.fastjson.JSONObject getJsonObject(com.alibaba.fastjson.JSONObject object, String key) {
        try {
            com.alibaba.fastjson.JSONObject value = object.getJSONObject(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new com.alibaba.fastjson.JSONObject();
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        try {
            JSONObject value = array.getJSONObject(index);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new JSONObject();
    }

    public static com.alibaba.fastjson.JSONObject getJsonObject(com.alibaba.fastjson.JSONArray array, int index) {
        try {
            com.alibaba.fastjson.JSONObject value = array.getJSONObject(index);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new com.alibaba.fastjson.JSONObject();
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        try {
            JSONArray value = object.getJSONArray(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new JSONArray();
    }

    public static com.alibaba.fastjson.JSONArray getJsonArray(com.alibaba.fastjson.JSONObject object, String key) {
        try {
            com.alibaba.fastjson.JSONArray value = object.getJSONArray(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return new com.alibaba.fastjson.JSONArray();
    }

    // ---------------------------------------------------------------- values

    public static String getJsonString(JSONObject object, String key) {
        try {
            String value = object.getString(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getJsonString(com.alibaba.fastjson.JSONObject object, String key) {
        try {
            String value = object.getString(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Returns def when the value is missing or empty. */
    public static String getJsonString(JSONObject object, String key, String def) {
        String value = getJsonString(object, key);
        return StringUtil.isNull(value) ? def : value;
    }

    public static String getJsonString(JSONArray array, int index) {
        try {
            String value = array.getString(index);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getJsonString(com.alibaba.fastjson.JSONArray array, int index) {
        try {
            String value = array.getString(index);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static int getJsonInteger(JSONObject object, String key) {
        return getJsonInteger(object, key, 0);
    }

    public static int getJsonInteger(com.alibaba.fastjson.JSONObject object, String key) {
        return getJsonInteger(object, key, 0);
    }

    public static int getJsonInteger(JSONObject object, String key, int def) {
        try {
            Integer value = object.getInteger(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    public static int getJsonInteger(com.alibaba.fastjson.JSONObject object, String key, int def) {
        try {
            Integer value = object.getInteger(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    public static long getJsonLong(JSONObject object, String key, long def) {
        try {
            Long value = object.getLong(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    public static double getJsonDouble(JSONObject object, String key, double def) {
        try {
            Double value = object.getDouble(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    public static BigDecimal getJsonBigDecimal(JSONObject object, String key) {
        try {
            BigDecimal value = object.getBigDecimal(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return BigDecimal.ZERO;
    }

    public static boolean getJsonBoolean(JSONObject object, String key, boolean def) {
        try {
            Boolean value = object.getBoolean(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    public static boolean getJsonBoolean(com.alibaba.fastjson.JSONObject object, String key, boolean def) {
        try {
            Boolean value = object.getBoolean(key);
            if (value != null) return value;
        } catch (Exception ignored) {
        }
        return def;
    }

    // ---------------------------------------------------------------- plain strings to numbers

    public static int getInteger(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double getDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Rounds half-up to the given number of decimals. */
    public static double limitDoublePrecision(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- list helpers

    /** The first size entries (fewer if the list is shorter), as a new array. */
    public static JSONArray getSubList(JSONArray array, int size) {
        JSONArray result = new JSONArray();
        if (isListNull(array)) return result;
        result.addAll(array.subList(0, Math.min(size, array.size())));
        return result;
    }

    /**
     * The entries of listAll whose keyAll matches keyFirst of an entry in listFirst, in the order of
     * listFirst.
     */
    public static JSONArray getSameById(JSONArray listFirst, String keyFirst, JSONArray listAll, String keyAll) {
        JSONArray result = new JSONArray();
        if (isListNull(listFirst) || isListNull(listAll)) return result;
        for (int i = 0; i < listFirst.size(); i++) {
            String id = getJsonString(getJsonObject(listFirst, i), keyFirst);
            if (StringUtil.isNull(id)) continue;
            for (int j = 0; j < listAll.size(); j++) {
                JSONObject item = getJsonObject(listAll, j);
                if (id.equals(getJsonString(item, keyAll))) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    public static JSONArray deepCopy(JSONArray array) {
        if (array == null) return new JSONArray();
        return parseJsonArray(array.toJSONString());
    }

    public static void removeArray(JSONArray array, int index) {
        if (array != null && index >= 0 && index < array.size()) {
            array.remove(index);
        }
    }

    /**
     * Copies a property tree (groups -> "sps" -> "pvs" -> "values") and splits every pv whose
     * "values" list is longer than size into consecutive pvs of at most size values each. Only the
     * first piece of a pv keeps isShowTitle, so the title is drawn once above its rows.
     */
    public static JSONArray splitDeepJson(JSONArray array, int size) {
        JSONArray groups = deepCopy(array);
        for (int g = 0; g < groups.size(); g++) {
            JSONArray sps = getJsonArray(getJsonObject(groups, g), "sps");
            for (int s = 0; s < sps.size(); s++) {
                JSONObject sp = getJsonObject(sps, s);
                JSONArray pvs = getJsonArray(sp, "pvs");
                JSONArray split = new JSONArray();
                for (int p = 0; p < pvs.size(); p++) {
                    JSONObject pv = getJsonObject(pvs, p);
                    JSONArray values = getJsonArray(pv, "values");
                    int start = 0;
                    do {
                        JSONObject piece = new JSONObject(pv);
                        JSONArray part = new JSONArray();
                        part.addAll(values.subList(start, Math.min(start + size, values.size())));
                        piece.put("values", part);
                        piece.put("isShowTitle", start == 0);
                        split.add(piece);
                        start += size;
                    } while (start < values.size());
                }
                sp.put("pvs", split);
            }
        }
        return groups;
    }

    // ---------------------------------------------------------------- signing helpers

    /** Turns every number value at the top level into its string form (1 becomes "1"). */
    public static void convertIntValueToString(JSONObject object) {
        convertNumbers(object);
    }

    public static void convertIntValueToString(com.alibaba.fastjson.JSONObject object) {
        convertNumbers(object);
    }

    private static void convertNumbers(Map<String, Object> object) {
        if (object == null) return;
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof BigDecimal) {
                entry.setValue(((BigDecimal) value).toPlainString());
            } else if (value instanceof Number) {
                entry.setValue(value.toString());
            }
        }
    }
}
