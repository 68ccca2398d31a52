/*
 * Debounced click handler that forwards every click to the feedback activity's onViewClicked. The
 * view-binding argument is accepted but not kept, and the clicked view is ignored.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.FeedBackActivity;
import com.beltavan.pdfconvert.ui.activity.FeedBackActivity_ViewBinding;

public class FeedBackClickListener extends DebouncingOnClickListener {
    public final FeedBackActivity activity;

    public FeedBackClickListener(FeedBackActivity_ViewBinding viewBinding, FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
