/*
 * Shows a download percentage in a DownloadAppDialog as label text, bar value and label position;
 * it touches views, so it must run on the main thread.
 */
package ui.dialog;

import com.beltavan.pdfconvert.ui.dialog.DownloadAppDialog;

/**
 * 更新下载进度显示
 */
public class DownloadProgressRunnable implements Runnable {

    public final DownloadAppDialog dialog;
    public final int progress;

    public DownloadProgressRunnable(DownloadAppDialog dialog, int progress){
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        dialog.mDownloadProgressTv.setText(progress + "%");
        dialog.mDownProgress.setProgress(progress);
        // Slides the label along the bar's free width: bar 500px, label 60px, 50% gives x = (500 -
        // 60) * 50 / 100 = 220.
        dialog.mDownloadProgress.setX((dialog.mDownloadProgressBar.getWidth() - dialog.mDownloadProgress.getWidth()) * progress / 100);
    }
}
