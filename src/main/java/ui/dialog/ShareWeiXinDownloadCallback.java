/*
 * Handles one download started for a WeChat share. A successful download passes the file and its
 * dialog to ShareDialog.dispatchShareWeChat before the completion toast; a failed one only toasts;
 * onFinish closes the ProgressDialogManager dialog.
 */
package ui.dialog;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.ui.dialog.ShareDialog;

import app.download.DownloadManager;
import app.download.ToastHelper;

import java.io.File;

public class ShareWeiXinDownloadCallback extends DownloadManager.DownloadCallback {

    /**
     * owner and file are fixed at construction, and onSuccess hands both to the share step as they
     * are.
     */
    public final ShareDialog owner;
    public final File file;

    public ShareWeiXinDownloadCallback(ShareDialog dialog, File file){
        this.owner = dialog;
        this.file = file;
    }

    @Override
    public void onProgress(long progress, long current, long total) {
        updateProgress(progress);
    }

    @Override
    public void onSuccess() {
        // After a successful download the file goes to the owner dialog's share step, and then the
        // toast is shown.
        ShareDialog.dispatchShareWeChat(owner, file);
        ToastHelper.showToast(MyApplication.getInstance(),"下载完成");
    }

    @Override
    public void onFailure() {
        // A failure skips the share step entirely and shows only this toast.
        ToastHelper.showToast(MyApplication.getInstance(),"下载失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The shared progress dialog is dismissed here, after the base class's onFinish has run.
        ProgressDialogManager.getInstance().dismiss();
    }

    public final void updateProgress(long progress) {
    }
}
