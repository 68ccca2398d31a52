/*
 * Shows a short toast with the given activity; ToastHelper passes it to runOnUiThread so the toast
 * is created on the UI thread.
 */
package app.download;

import android.app.Activity;
import android.widget.Toast;

/**
 * 显示 Toast 的 Runnable
 */
public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
