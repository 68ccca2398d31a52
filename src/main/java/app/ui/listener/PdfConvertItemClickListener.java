/*
 * Forwards each list item click to the fragment's onViewClicked, passing the clicked view and its
 * position in the list.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.beltavan.pdfconvert.ui.fragment.PdfConvertFragment;
import com.beltavan.pdfconvert.ui.fragment.PdfConvertFragment_ViewBinding;

public class PdfConvertItemClickListener implements AdapterView.OnItemClickListener {

    public PdfConvertItemClickListener(PdfConvertFragment_ViewBinding binding, final PdfConvertFragment f) {
        this.fragment = f;
    }

    public final PdfConvertFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onViewClicked(view, position);
    }
}
