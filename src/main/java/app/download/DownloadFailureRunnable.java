/*
 * Delivers a failed download on the main handler: onFailure first, then onFinish for the shared
 * cleanup.
 */
package app.download;

public class DownloadFailureRunnable implements Runnable {
    public final FileDownloadCallback task;

    public DownloadFailureRunnable(FileDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFailure();
        task.callback.onFinish();
    }
}
