/*
 * Debounced ButterKnife click listener, which ignores rapid repeat clicks, that calls the share
 * dialog's onCloseClick; only the dialog is stored, not the binding.
 */
package ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.dialog.ShareDialog;
import com.beltavan.pdfconvert.ui.dialog.ShareDialog_ViewBinding;

public class ShareCloseClickListener extends DebouncingOnClickListener {
    public final ShareDialog dialog;

    public ShareCloseClickListener(ShareDialog_ViewBinding share_viewbinding, ShareDialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        dialog.onCloseClick();
    }
}
