/*
 * Passes a debounced click to AddFileActivity.onViewClicked. ButterKnife's base class drops clicks
 * that arrive before the main thread has handled the first one, so a double tap makes one call.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity_ViewBinding;

/**
 * Sends debounced clicks to AddFileActivity.onViewClicked; the binding argument is accepted but
 * not stored.
 */
public class AddFileAddClickListener extends DebouncingOnClickListener {
    public final AddFileActivity activity;

    public AddFileAddClickListener(AddFileActivity_ViewBinding binding, AddFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
