/*
 * Supplies simple identifiers: a random decimal string from 0 to 999999 without padding, and
 * integers from a shared static counter.
 */
package com.talnobex.krypton.utils;

import java.text.SimpleDateFormat;
import java.util.Random;

public class SequenceUtil {

    public static enum SequenceType {
        CHAT, SYSTEMCHAT, FILENAME
    }

    public static int WIDGETID = 1000000000;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static String getSEQ() {
        // 0~999999之间的随机序号
        String seq = String.valueOf(new Random().nextInt(1000000));

        return seq;
    }

    public static int getID() {
        // Pre-increment means the first call returns 1000000001.
        return ++WIDGETID;
    }
}
