/*
 * Server callback for deleting a row of a PdfFileAdapter. On success it removes the row at the
 * stored position and redraws the list. If that row was the one whose swipe menu was open, it
 * first clears FileFragment.openMenuPosition.
 */
package app.ui.adapter;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import app.api.ResultSubscriber;

public class DeleteCallback extends ResultSubscriber<BaseBean> {
    public final PdfFileAdapter adapter;
    public final int position;

    public DeleteCallback(PdfFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // The open-menu marker is reset only when it points at the deleted row. Other marked
        // positions are left unchanged.
        if (FileFragment.openMenuPosition == position) {
            FileFragment.openMenuPosition = -1;
        }
        // The removal goes through datasOf because the adapter's list is not otherwise reachable
        // from this class.
        PdfFileAdapter.datasOf(adapter).remove(position);
        adapter.notifyDataSetChanged();
    }
}
