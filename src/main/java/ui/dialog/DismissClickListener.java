/*
 * Click listener that optionally dismisses a CommonDialog and then forwards the click to a wrapped
 * listener, if one was given.
 */
package ui.dialog;

import android.view.View;

import com.beltavan.pdfconvert.ui.dialog.CommonDialog;

public class DismissClickListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final View.OnClickListener listener;
    public final boolean dismissOnClick;

    public DismissClickListener(CommonDialog dialog, boolean dismissOnClick, View.OnClickListener listener){
        this.dialog = dialog;
        this.dismissOnClick = dismissOnClick;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the forwarded callback runs with the dialog already closed.
        if (dismissOnClick) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(view);
        }

    }
}
