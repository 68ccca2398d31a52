/*
 * Connects one APK download to the screen. Progress updates the shared download dialog and a
 * stored percentage, and a self-rescheduling runnable copies that percentage to a notification
 * once a second. On success the callback records the file in AppUpdater and starts installation;
 * on failure it shows a toast. onFinish closes the dialog, stops the loop and removes the
 * notification, so each onStart needs a matching onFinish.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;

/**
 * 应用下载结束的回调
 */
public final class AppDownloadCallback extends DownloadManager.DownloadCallback {
    public final Activity activity;
    public final NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public final String destDir;
    public final String fileName;

    /**
     * Latest percentage, 0 to 100. It is written on the download worker thread through setProgress
     * and read by ProgressNotificationUpdater on the handler's thread.
     */
    public long progress = 0;

    public final Handler handler;
    public Runnable progressRunnable;

    public AppDownloadCallback(Activity activity, String destDir, String fileName) {
        this.activity = activity;
        this.destDir = destDir;
        this.fileName = fileName;
        this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = AppUpdater.createProgressNotification(activity);
        // Bound to the looper of the constructing thread, so the notification loop and the install
        // step run there even though progress arrives on the download thread.
        this.handler = new Handler(Looper.myLooper());
        this.progressRunnable = new ProgressNotificationUpdater(this);
    }

    /**
     * Called before the download starts.
     */
    @Override
    public void onStart() {
        // The first refresh comes a second after the start; until then the indeterminate
        // notification posted by the constructor stays up.
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Called while the file is being downloaded.
     *
     * @param progress      The progress of the download, from 0 to 100
     * @param sizeCompleted The size downloaded so far, in bytes
     * @param sizeSum       The whole file's size, in bytes
     */
    @Override
    public void onProgress(long progress, long sizeCompleted, long sizeSum) {
        if (AppUpdater.downloadDialog != null) {
            AppUpdater.downloadDialog.updateProgress((int) progress);
        }
        setProgress(progress);
    }

    /**
     * Called when the file has been downloaded.
     */
    @Override
    public void onSuccess() {
        Logger.logDebug("下载完成，启动安装器");
        // Queued rather than run inline. When this handler shares the delivering looper, the
        // install starts only after the onFinish that follows onSuccess has closed the dialog.
        handler.post(() -> {
            AppUpdater.setApkFile(new File(destDir + File.separator + fileName));
            AppUpdater.installApk();
        });
    }

    /**
     * Called when the download fails.
     */
    @Override
    public void onFailure() {
        Dialog dialog = AppUpdater.downloadDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        AppUpdater.showDownloadFailed(activity);
    }

    /**
     * Called after the download ends, whatever its outcome; usually closes the dialog.
     */
    @Override
    public void onFinish() {
        Dialog dialog = AppUpdater.downloadDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // 移除更新进度条通知
        handler.removeCallbacks(progressRunnable);
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(233);
    }

    public final void setProgress(long progress) {
        this.progress = progress;
    }
}
