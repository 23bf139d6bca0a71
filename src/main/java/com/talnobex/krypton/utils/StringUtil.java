package com.talnobex.krypton.utils;

/**
 * String checks. Only null and "" count as empty; a string of spaces is not empty.
 */
public class StringUtil {

    public static boolean isNull(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNull(String text) {
        return !isNull(text);
    }
}
