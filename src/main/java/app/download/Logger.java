/*
 * Sends log messages either through the orhanobut logger or through plain android.util.Log, chosen
 * on each call by the static debugMode flag. The static block configures the orhanobut logger
 * once, when the class loads, with tag "beltavan" and one stack frame shown.
 */
package app.download;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Settings;

public class Logger {
    /**
     * The logger's level is set from this flag only when the class loads, so changing the flag
     * later switches the route but not that level.
     */
    public static boolean debugMode = true;

    static {
        Settings builder = com.orhanobut.logger.Logger.init("beltavan");
        builder.logLevel((debugMode) ? LogLevel.FULL : LogLevel.NONE);    // 决定是否打印
        builder.methodCount(1);
        builder.methodOffset(1);
        builder.hideThreadInfo();
    }

    public static void logDebug(String msg) {
        if (debugMode) {
            com.orhanobut.logger.Logger.d(msg);
        } else {
            Log.d("beltavan", msg);
        }
    }

    public static void logDebug(Object msg) {
        if (debugMode) {
            com.orhanobut.logger.Logger.d(msg);
        } else {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to Log.d.
            Log.d("beltavan", msg + "");
        }
    }

    public static void logError(String msg) {
        // TextUtils.isEmpty is true for both null and "", so such messages are dropped here;
        // logErrorQuiet has no such check.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (debugMode) {
            com.orhanobut.logger.Logger.e(msg);
        } else {
            Log.e("beltavan", msg);
        }
    }

    public static void logErrorQuiet(String msg) {
        if (debugMode) {
            com.orhanobut.logger.Logger.e(msg);
        } else {
            Log.e("beltavan", msg);
        }
    }

}
