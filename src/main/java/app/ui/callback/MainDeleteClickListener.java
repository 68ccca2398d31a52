/*
 * Forwards a debounced click on the main screen's delete control to MainActivity.onViewClicked,
 * keeping only the target activity.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.MainActivity;
import com.beltavan.pdfconvert.ui.activity.MainActivity_ViewBinding;

public class MainDeleteClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public MainDeleteClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        // This is the same handler that cancel and select-all use, so the clicked view has to be
        // passed through.
        activity.onViewClicked(view);
    }
}
