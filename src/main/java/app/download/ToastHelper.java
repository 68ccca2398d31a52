/*
 * Shows short toasts either through an activity, from any thread, or directly through a context.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(final Activity activity, final String text) {
        if (activity == null) {
            return;
        }

        // 确保是 UI 线程，否则会引发异常
        activity.runOnUiThread(new ToastRunnable(activity, text));
    }

    /**
     * Must run on a thread with a looper and uses the application context; downloadApk casts its
     * activity to Context to choose this overload.
     */
    public static void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }

        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
