/*
 * Debounced ButterKnife click listener, ignoring rapid repeat clicks, that forwards a click to the
 * share dialog's onWeiXinClick; only the dialog is stored, not the binding.
 */
package ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.dialog.ShareDialog;
import com.beltavan.pdfconvert.ui.dialog.ShareDialog_ViewBinding;

public class ShareWeiXinClickListener extends DebouncingOnClickListener {
    public final ShareDialog dialog;

    public ShareWeiXinClickListener(ShareDialog_ViewBinding share_viewbinding, ShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        dialog.onWeiXinClick();
    }
}
