/*
 * Sends clicks on ShowVipRecDialog's open control, set up by its view binding, to the same
 * onViewClicked used for dismissal, which tells the controls apart by the view passed in; doClick
 * runs only when ButterKnife's debouncing base lets it through.
 */
package ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog_ViewBinding;

public class VipRecOpenClickListener extends DebouncingOnClickListener {
    public final ShowVipRecDialog dialog;

    public VipRecOpenClickListener( ShowVipRecDialog_ViewBinding showVipRecDialog_viewbinding, ShowVipRecDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        // Passes the tapped view on so the dialog receives which control was clicked, after rapid
        // repeats are dropped.
        dialog.onViewClicked(v);
    }
}
