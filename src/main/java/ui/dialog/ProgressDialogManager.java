/*
 * Shared single instance that shows at most one plain progress dialog at a time. The showing flag
 * blocks a second show while one is up, and dismiss closes the dialog and clears the flag so the
 * next show creates a fresh one.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.beltavan.pdfconvert.R;

/**
 * 进度条加载框
 */
public class ProgressDialogManager {
    public Dialog dialog;
    public static ProgressDialogManager instance = null;
    public boolean showing = false;

    public static synchronized ProgressDialogManager getInstance() {
        if (instance == null) {
            synchronized (ProgressDialogManager.class) {
                if (instance == null) {
                    instance = new ProgressDialogManager();
                }
            }
        }

        return instance;
    }


    public void show(Context context) {
        // 异常情况下 showing标志符为true，但是dialog已经消失了
        if ((this.dialog != null) && !this.dialog.isShowing()) {
            this.showing = false;
        }

        if (!this.showing) {
            this.showing = true;
            // An activity context is used only while the activity is not finishing, since a window
            // cannot be shown for a finishing activity.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    this.dialog = new Dialog(context, R.style.processDialog);
                    this.dialog.setCancelable(false);
                    this.dialog.setContentView(R.layout.dialog_progress);
                    this.dialog.show();
                }
            } else {
                // Other contexts fall back to the application context; the window manager can
                // refuse a dialog shown from it, so the exception is caught and logged.
                this.dialog = new Dialog(context.getApplicationContext(), R.style.processDialog);
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.dialog_progress);
                try {
                    this.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void dismiss() {
        try {
            if ((this.dialog != null)) {
                this.dialog.dismiss();
                // Dropping the reference lets the dialog and its context be released.
                this.dialog = null;
            }
            this.showing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
