/*
 * Reacts to the request that starts conversion of one file. On success it posts event 100, shows
 * the shared convert dialog (creating it on first use), and starts status polling with
 * queryConvertResult. On error it marks the file 3 and counts it as finished.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;

import app.api.ResultSubscriber;
import app.download.EventBusHelper;
import app.download.ToastHelper;
import ui.dialog.FileConvertDialog;

/**
 * Starts conversion for one file; success shows the activity's convert dialog and passes the file
 * to queryConvertResult.
 */
public class ConvertStartListener extends ResultSubscriber<BaseBean> {
    public final AddFileActivity activity;
    public final PDFFileInfo fileInfo;

    public ConvertStartListener(AddFileActivity activity, PDFFileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        EventBusHelper.post(new EventBusHelper.EventMessage(100));
        ToastHelper.showToast(activity, "转换中");
        // The dialog is stored on the activity and reused, so starts for several files show one
        // instance.
        if (AddFileActivity.getConvertDialog(activity) == null) {
            AddFileActivity.setConvertDialog(activity, new FileConvertDialog(activity));
        }
        AddFileActivity.getConvertDialog(activity).show();
        AddFileActivity.queryConvertResult(activity, fileInfo);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Counting a failed start as finished keeps the finished count able to reach the total.
        AddFileActivity.nextFinishedCount(activity);
        fileInfo.setStatus(3);
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
