/*
 * Sends clicks on ShowVipRecDialog's dismiss control, wired by its view binding, to the dialog's
 * onViewClicked, which tells the controls apart by the view it gets; ButterKnife's debouncing base
 * decides whether doClick runs at all.
 */
package ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog_ViewBinding;

public class VipRecDismissClickListener extends DebouncingOnClickListener {
    public final ShowVipRecDialog dialog;

    public VipRecDismissClickListener( ShowVipRecDialog_ViewBinding showVipRecDialog_viewbinding, ShowVipRecDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        // Forwards the tapped view so the dialog knows which control fired; quick repeated taps
        // never reach this point.
        dialog.onViewClicked(v);
    }
}
