/*
 * Debounced click handler that forwards every click to the file list activity's onViewClicked. It
 * ignores the clicked view and does not store the binding argument it receives.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.FileListActivity;
import com.beltavan.pdfconvert.ui.activity.FileListActivity_ViewBinding;

public class FileListClickListener extends DebouncingOnClickListener {
    public final FileListActivity activity;

    public FileListClickListener(FileListActivity_ViewBinding viewBinding, FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
