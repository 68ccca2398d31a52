/*
 * Handles the upload reply for one file in a batch, recording that file's status and file key.
 * Each finished upload raises the activity's processed count. Once that count equals the total,
 * the spinner closes and callStartConvert runs with null. The spinner shows percent progress for a
 * single file and a processed/total counter for a batch.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;

import app.api.ResultSubscriber;
import app.download.ToastHelper;
import ui.dialog.LoadingSpinnerDialog;

public class SingleFileUploadCallback extends ResultSubscriber<BaseBean> {
    public final PDFFileInfo fileInfo;
    public final AddFileActivity activity;
    public final LoadingSpinnerDialog dialog;

    public SingleFileUploadCallback(AddFileActivity activity, PDFFileInfo fileInfo, LoadingSpinnerDialog dialog) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Percentage progress is only shown when a single file is uploaded
        if (AddFileActivity.getTotalCount(activity) == 1) {
            activity.runOnUiThread(() -> dialog.setMessage("上传文件中：" + progress + "%"));
        }
    }

    @Override
    public void onSuccess(BaseBean fileUploadBean) {
        // Status 2 stores the returned file key on the item for the conversion step. Status 1
        // means no conversions are left. Anything else is a failed upload. Each case records only
        // this file's status.
        if (fileUploadBean.getStatus() == 2) {
            fileInfo.setStatus(-2);
            fileInfo.setFileKey(fileUploadBean.getFile_key());
            ToastHelper.showToast(activity, "上传成功,开始转换");
        } else if (fileUploadBean.getStatus() == 1) {
            fileInfo.setStatus(-1);
            ToastHelper.showToast(activity, "转换次数不足");
            // The VIP dialog is created and shown only when none exists yet, so if several files
            // in a batch get status 1, it appears once.
            if (AddFileActivity.getVipRecDialog(activity) == null) {
                AddFileActivity.setVipRecDialog(activity, new ShowVipRecDialog(activity));
                AddFileActivity.getVipRecDialog(activity).show();
            }
        } else {
            fileInfo.setStatus(-1);
            ToastHelper.showToast(activity, "上传失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Only this file is marked -1; the other items keep their own statuses.
        fileInfo.setStatus(-1);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AddFileActivity.getAdapter(activity).notifyDataSetChanged();
        AddFileActivity.nextProcessedCount(activity);
        // For example, when the third of five uploads finishes, the spinner shows 3/5.
        if (AddFileActivity.getTotalCount(activity) > 1) {
            activity.runOnUiThread(() -> dialog.setMessage("上传文件中:" + AddFileActivity.getProcessedCount(activity) + "/" + AddFileActivity.getTotalCount(activity)));
        }
        // Conversion is started once, by the callback that brings processed up to the total,
        // passing null instead of a file key.
        if (AddFileActivity.getProcessedCount(activity) == AddFileActivity.getTotalCount(activity)) {
            dialog.dismiss();
            AddFileActivity.callStartConvert(activity, null);
        }
    }

}
