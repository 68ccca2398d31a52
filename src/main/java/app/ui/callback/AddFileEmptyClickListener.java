/*
 * Forwards the clicked view unchanged. ButterKnife's base class ignores further clicks until the
 * main thread has handled the first one, so doClick runs once per burst of taps.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity_ViewBinding;

/**
 * Passes debounced clicks on its bound view to AddFileActivity.onViewClicked, which tells views
 * apart itself.
 */
public class AddFileEmptyClickListener extends DebouncingOnClickListener {
    public final AddFileActivity activity;

    public AddFileEmptyClickListener(AddFileActivity_ViewBinding binding, AddFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
