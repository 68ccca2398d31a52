/*
 * Forwards a debounced click on the main screen's cancel control to MainActivity.onViewClicked,
 * keeping only the target activity.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.MainActivity;
import com.beltavan.pdfconvert.ui.activity.MainActivity_ViewBinding;

public class MainCancelClickListener extends DebouncingOnClickListener {
    public final MainActivity activity;

    public MainCancelClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        // Cancel, delete and select-all all call this one handler, so the view passed is what
        // separates them.
        activity.onViewClicked(view);
    }
}
