/*
 * Connects one control on the add-file screen to AddFileActivity: the ButterKnife base class calls
 * doClick, and doClick passes the clicked view on unchanged.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity_ViewBinding;

/**
 * Another debounced click route into AddFileActivity.onViewClicked, which branches on the view
 * passed in.
 */
public class AddFileStartClickListener extends DebouncingOnClickListener {
    public final AddFileActivity activity;

    public AddFileStartClickListener(AddFileActivity_ViewBinding binding, AddFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is handed over as-is, because the one handler reads it to decide what to do.
        activity.onViewClicked(view);
    }
}
