/*
 * Debug logging, off until enabled is set. logError writes the message, optionally tagged with a
 * caller stack frame, to Logcat as an error. It then writes it again as info lines cut into pieces
 * of 3000 characters, so long messages survive Logcat's line length limit.
 */
package quanotor;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    public static boolean includeCaller = true;

    private static StackTraceElement getStackElement(int trim) {
        Thread.currentThread().getStackTrace();
        return Thread.currentThread().getStackTrace()[trim];
    }

    private static String appendCaller(String msg) {
        // The fixed depth 5 depends on the current call chain through appendCaller and logError,
        // so adding or removing a wrapper method shifts which frame is printed.
        return includeCaller ? msg + " [" + getStackElement(5) + "]" : msg;
    }

    // Splits long messages into pieces of at most limit characters.
    public static void logChunked(String src, int limit) {
        // Example with limit 3000 and 7000 characters: logs characters 0 to 3000, recurses on the
        // remaining 4000, which logs 3000 more and then the last 1000.
        if (src.length() > limit) {
            Log.i("响应信息", "" + src.substring(0, limit));
            if (src.length() - limit > limit) {
                logChunked(src.substring(limit, src.length()), limit);
                return;
            } else {
                Log.i("响应信息", "" + src.substring(limit, src.length()) + "");
                return;
            }
        }
        Log.i("响应信息", "" + src + "");
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, appendCaller(msg));
            logChunked(appendCaller(msg), 3000);
        }
    }
}
