/*
 * Connects the file tab's manage control to FileFragment.onClick; the final fragment field is set
 * in the constructor, even though it is declared below it.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.fragment.FileFragment;
import com.beltavan.pdfconvert.ui.fragment.FileFragment_ViewBinding;

/**
 * Forwards the click to the fragment; the ButterKnife base class drops clicks that follow too
 * quickly.
 */
public class FileManageClickListener extends DebouncingOnClickListener {

    public FileManageClickListener(FileFragment_ViewBinding binding, final FileFragment f) {
        this.fragment = f;
    }

    public final FileFragment fragment;

    @Override
    public void doClick(View view) {
        // FileSelectTypeClickListener calls this same method, so the fragment tells the two
        // controls apart by the view it receives.
        fragment.onClick(view);
    }
}
