/*
 * Debounced click handler that sends any click to the file search activity's onViewClicked. The
 * binding passed to the constructor is dropped, and the View argument is never read.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.FileSearchActivity;
import com.beltavan.pdfconvert.ui.activity.FileSearchActivity_ViewBinding;

public class FileSearchClickListener extends DebouncingOnClickListener {
    public final FileSearchActivity activity;

    public FileSearchClickListener(FileSearchActivity_ViewBinding viewBinding, FileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
