package app.ui.adapter;

import android.widget.ImageView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.component.SwipeListLayout;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

/**
 * Keeps FileFragment.openMenuPosition in step with one row's swipe menu. Opening marks this row as
 * the open one. Any other status sets it to -1. The arrow icon follows.
 */
public class SwipeStatusListener implements SwipeListLayout.OnSwipeStatusListener {
    public final int position;
    public final ImageView imageView;

    public SwipeStatusListener(PdfFileAdapter baseViewAdapter, int position, ImageView imgOpenMenu) {
        this.position = position;
        imageView = imgOpenMenu;
    }

    @Override
    public void onStartOpenAnimation() {

    }

    @Override
    public void onStartCloseAnimation() {

    }

    @Override
    public void onStatusChanged(SwipeListLayout.Status status) {
        if (status == SwipeListLayout.Status.Open) {
            FileFragment.openMenuPosition = position;
            imageView.setImageResource(R.drawable.arrow_up);
        } else {
            imageView.setImageResource(R.drawable.arrow_down);
            FileFragment.openMenuPosition = -1;
        }
    }
}
