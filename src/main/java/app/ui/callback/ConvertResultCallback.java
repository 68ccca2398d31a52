/*
 * Processes one poll of the conversion status, either for a single file or, when fileInfo is null,
 * for every file in the list at once. While the status is 0 or 1, it schedules another query
 * through the activity's handler two seconds later. A final status raises the activity's finished
 * count, and also the converted count on 2. onFinish closes the convert dialog once finished
 * equals the total and, if vs is set, posts event 101 and closes the activity.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.FileUploadBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;

import app.api.ResultSubscriber;
import app.download.EventBusHelper;
import app.download.ToastHelper;

public class ConvertResultCallback extends ResultSubscriber<BaseBean<FileUploadBean>> {
    public final AddFileActivity activity;
    public final PDFFileInfo fileInfo;

    public ConvertResultCallback(AddFileActivity activity, PDFFileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onSuccess(BaseBean<FileUploadBean> baseBean) {
        int status = baseBean.getData().getStatus();
        // A null fileInfo means the query covered the whole list, so the same status is copied
        // onto each item.
        if (fileInfo == null) {
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(status);
            }
        } else {
            fileInfo.setStatus(status);
        }
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
        if (status == 1 || status == 0) {
            // Still converting: poll again after two seconds
            if (AddFileActivity.isDestroyed(activity)) {
                // Returning here ends the poll loop, so nothing is posted to the handler of a
                // destroyed activity.
                return;
            }
            AddFileActivity.getHandler(activity).postDelayed(() -> AddFileActivity.queryConvertResult(activity, fileInfo), 2000);
        } else {
            // Any other final status counts as finished but not converted; for example, status 3
            // raises only the finished count and shows the failure toast.
            if (status == 2) {
                AddFileActivity.nextFinishedCount(activity);
                AddFileActivity.nextConvertedCount(activity);
            } else {
                AddFileActivity.nextFinishedCount(activity);
                ToastHelper.showToast(activity, "转换失败");
            }
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Errors set status 3 and still count as finished, so the total checked in onFinish can be
        // reached.
        if (fileInfo == null) {
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(3);
            }
        } else {
            fileInfo.setStatus(3);
        }
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
        AddFileActivity.nextFinishedCount(activity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // For example, with three files the dialog closes only in the callback whose result brings
        // the finished count to 3.
        if (AddFileActivity.getTotalCount(activity) == AddFileActivity.getFinishedCount(activity)) {
            AddFileActivity.getConvertDialog(activity).dismiss();
            if (activity.vs != null) {
                EventBusHelper.post(new EventBusHelper.EventMessage(101));
                activity.finish();
            }
        }
    }
}
