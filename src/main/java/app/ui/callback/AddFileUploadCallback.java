/*
 * Handles the server reply to a whole-list file upload on the add-file screen. Progress rewrites
 * the spinner text. The reply's status decides whether conversion starts or every listed file is
 * marked failed. onFinish closes the spinner and redraws the list. The activity and the dialog
 * come from the caller, and list items are changed in place through the activity's static
 * accessors.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.FileUploadBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;

import app.api.ResultSubscriber;
import app.download.ToastHelper;
import ui.dialog.LoadingSpinnerDialog;

public class AddFileUploadCallback extends ResultSubscriber<BaseBean<FileUploadBean>> {
    public final AddFileActivity activity;
    public final LoadingSpinnerDialog dialog;

    public AddFileUploadCallback(AddFileActivity activity, LoadingSpinnerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Progress may be reported off the main thread, so the dialog text is set through
        // runOnUiThread; for example, a progress of 40 shows the upload message ending in 40%.
        activity.runOnUiThread(() -> dialog.setMessage("上传文件中：" + progress + "%"));
    }

    @Override
    public void onSuccess(BaseBean<FileUploadBean> fileUploadBean) {
        // Status 2 passes the returned file key to callStartConvert and marks every file -2.
        // Status 1 marks them -1 and opens the VIP dialog. Any other status marks them -1 with the
        // upload-failed toast.
        if (fileUploadBean.getData().getStatus() == 2) {
            AddFileActivity.callStartConvert(activity, fileUploadBean.getData().getFile_key());
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(-2);
            }
            ToastHelper.showToast(activity, "上传成功,开始转换");
        } else if (fileUploadBean.getData().getStatus() == 1) {
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(-1);
            }
            ToastHelper.showToast(activity, "转换次数不足");
            new ShowVipRecDialog(activity).show();
        } else {
            for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
                pdfFileInfo.setStatus(-1);
            }
            ToastHelper.showToast(activity, "上传失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        for (PDFFileInfo pdfFileInfo : AddFileActivity.getFileList(activity)) {
            pdfFileInfo.setStatus(-1);
        }
        ToastHelper.showToast(activity, "上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The adapter refresh is what makes the status values written to the list items visible.
        dialog.dismiss();
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
