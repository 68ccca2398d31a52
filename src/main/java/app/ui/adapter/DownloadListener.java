/*
 * Download callback that PdfFileAdapter.downloadFile creates. On success it shows a completion
 * toast and redraws the adapter. A row whose output file now exists then offers share instead of
 * download. A toast also reports an existing file. onFinish dismisses the progress dialog that
 * downloadFile showed. Progress and failure are ignored.
 */
package app.ui.adapter;

import com.beltavan.pdfconvert.MyApplication;

import app.download.DownloadManager;
import app.download.ToastHelper;
import ui.dialog.ProgressDialogManager;

public class DownloadListener extends DownloadManager.DownloadCallback {
    public final PdfFileAdapter adapter;

    public DownloadListener(PdfFileAdapter pdfFileAdapter) {
        adapter = pdfFileAdapter;
    }

    @Override
    public void onProgress(long progress, long current, long total) {

    }

    @Override
    public void onSuccess() {
        ToastHelper.showToast(MyApplication.getInstance(), "下载完成");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onExists() {
        ToastHelper.showToast(MyApplication.getInstance(), "文件已存在");
    }

    @Override
    public void onFinish() {
        // This dismisses the dialog that downloadFile opened before the download began.
        super.onFinish();
        ProgressDialogManager.getInstance().dismiss();
    }
}
