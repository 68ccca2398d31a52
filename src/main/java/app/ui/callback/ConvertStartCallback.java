package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;

import app.api.ResultSubscriber;
import app.download.EventBusHelper;
import app.download.ToastHelper;
import ui.dialog.FileConvertDialog;

/**
 * Starts conversion for one file; on success it shows the shared convert dialog and hands the file
 * to queryConvertResult.
 */
public class ConvertStartCallback extends ResultSubscriber<BaseBean> {
    public final AddFileActivity activity;
    public final PDFFileInfo fileInfo;

    public ConvertStartCallback(AddFileActivity activity, PDFFileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        EventBusHelper.post(new EventBusHelper.EventMessage(100));
        ToastHelper.showToast(activity, "转换中");
        // The dialog is created on first use and reused for later files.
        if (AddFileActivity.getConvertDialog(activity) == null) {
            AddFileActivity.setConvertDialog(activity, new FileConvertDialog(activity));
        }
        AddFileActivity.getConvertDialog(activity).show();
        AddFileActivity.queryConvertResult(activity, fileInfo);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // A failed start still advances the success count, so the total can be reached, and marks
        // the file 3, or every listed file for the merge (a null file).
        AddFileActivity.nextFinishedCount(activity);
        if (fileInfo == null) {
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(3);
            }
        } else {
            fileInfo.setStatus(3);
        }
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
