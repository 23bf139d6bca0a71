package com.talnobex.krypton.utils;

/**
 * File path helpers.
 */
public class FileUtils {

    /** The part after the last "/", e.g. "/a/b/c.jpg" gives "c.jpg". */
    public static String getFileNameFromPath(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
