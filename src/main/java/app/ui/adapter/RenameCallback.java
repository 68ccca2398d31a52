package app.ui.adapter;

import android.widget.TextView;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import app.api.ResultSubscriber;
import app.download.ToastHelper;

/**
 * Applies a rename after the server reports success: to the item, which later redraws show, and to
 * the shown TextView. The adapter argument is not stored.
 */
public class RenameCallback extends ResultSubscriber<BaseBean> {
    public final TextView nameView;
    public final String newName;
    public final PDFFileInfo item;

    public RenameCallback(PdfFileAdapter baseViewAdapter, PDFFileInfo item, TextView nameView, String newName) {
        this.item = item;
        this.nameView = nameView;
        this.newName = newName;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // -1 matches no row position, so no swipe menu is shown open.
        FileFragment.openMenuPosition = -1;
        ToastHelper.showToast(MyApplication.getInstance(), "修改成功");
        item.name = newName;
        nameView.setText(newName);
    }
}
