package com.talnobex.krypton.utils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Time stamps, date text and sorting of JSON lists.
 */
public class DateUtil {

    /** Current time in whole seconds. */
    public static int getTimeStampSecond() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Current UTC time in seconds (the unit of a token's "exp"). */
    public static long getGMTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurDate() {
        return getDate("yyyy-MM-dd HH:mm:ss");
    }

    /** Now in the given pattern. */
    public static String getDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** A time in milliseconds in the given pattern. */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Sorts a list of JSON objects A-Z by the text under key (upper-cased); entries that do not
     * start with a letter (e.g. "#") go last. The sort is stable.
     */
    public static void sortListByLetter(List<Object> list, final String key) {
        if (list == null) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                String sa = text(a, key).toUpperCase(Locale.ROOT);
                String sb = text(b, key).toUpperCase(Locale.ROOT);
                boolean la = sa.length() > 0 && sa.charAt(0) >= 'A' && sa.charAt(0) <= 'Z';
                boolean lb = sb.length() > 0 && sb.charAt(0) >= 'A' && sb.charAt(0) <= 'Z';
                if (la != lb) return la ? -1 : 1;
                return sa.compareTo(sb);
            }
        });
    }

    /**
     * Sorts by time. "chat": messages by "timestamp", oldest first. "list": sessions by their
     * last message's "timestamp", newest first.
     */
    public static void sortListByTimeNew(List<Object> list, final String type) {
        if (list == null) return;
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                if ("chat".equals(type)) {
                    return Long.compare(time(a), time(b));
                }
                return Long.compare(time(lastMsg(b)), time(lastMsg(a)));
            }
        });
    }

    private static String text(Object item, String key) {
        if (!(item instanceof Map)) return "";
        Object value = ((Map<?, ?>) item).get(key);
        return value == null ? "" : value.toString();
    }

    private static Object lastMsg(Object session) {
        return session instanceof Map ? ((Map<?, ?>) session).get("last_msg") : null;
    }

    private static long time(Object item) {
        try {
            return Long.parseLong(text(item, "timestamp"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
