/*
 * Forwards a click on a bound view to the add-file activity's onViewClicked, through the
 * debouncing base class, so rapid repeat clicks are filtered out before doClick runs.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity_ViewBinding;

public class AddFileClickListenerD extends DebouncingOnClickListener {
    public final AddFileActivity activity;

    public AddFileClickListenerD(AddFileActivity_ViewBinding binding, AddFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
