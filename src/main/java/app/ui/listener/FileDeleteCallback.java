/*
 * Receives the server's reply to a file delete request. On success it shows a toast, removes the
 * selected rows from the fragment's display list and refreshes the adapter.
 */
package app.ui.listener;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import app.api.ResultSubscriber;
import app.download.ToastHelper;

import java.util.List;

public class FileDeleteCallback extends ResultSubscriber<BaseBean> {

    public final FileFragment fragment;
    /**
     * Must hold distinct positions sorted in ascending order, so that walking it backwards removes
     * from the highest row first; for example, [1, 3] removes row 3, then row 1.
     */
    public final List<Integer> selectedPositions;

    public FileDeleteCallback(FileFragment f, List<Integer> selectedPositions) {
        this.fragment = f;
        this.selectedPositions = selectedPositions;
    }

    @Override
    public void onSuccess(BaseBean result) {
        ToastHelper.showToast(MyApplication.getInstance(), "删除成功");
        // Rows go from the highest position down, so a removal never shifts a position still to be
        // removed.
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            // The int cast selects List.remove(int index); an Integer would call remove(Object)
            // and look for an equal element instead.
            fragment.getDisplayList().remove((int) selectedPositions.get(i));
        }
        fragment.getFileAdapter().notifyDataSetChanged();
    }

}
