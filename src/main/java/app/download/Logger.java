package app.download;

import android.text.TextUtils;
import android.util.Log;

import e.e.a.d_2;
import e.e.a.e_2;
import e.e.a.h_2;

public class Logger {
    public static boolean debugMode = true;

    static {
        // Runs once, when the class is first used; debugMode is read here, so changing it later
        // does not alter this setup.
        h_2 builder = e_2.a("beltavan");
        builder.a((debugMode) ? d_2.FULL : d_2.NONE);    // 决定是否打印
        builder.a(1);
        builder.b(1);
        builder.e();
    }

    public static void logDebug(String msg) {
        if (debugMode) {
            e_2.a((Object) msg);
        } else {
            Log.d("beltavan", msg);
        }
    }

    public static void logDebug(Object msg) {
        if (debugMode) {
            e_2.a(msg);
        } else {
            Log.d("beltavan", msg + "");
        }
    }

    public static void logError(String msg) {
        // Null or empty messages are dropped here, unlike in logErrorQuiet.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (debugMode) {
            e_2.a(msg, new Object[0]);
        } else {
            Log.e("beltavan", msg);
        }
    }

    public static void logErrorQuiet(String msg) {
        if (debugMode) {
            e_2.a(msg, new Object[0]);
        } else {
            Log.e("beltavan", msg);
        }
    }

}
