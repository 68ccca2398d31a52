/*
 * Delivers a finished download on the main handler: onSuccess first, then onFinish for the shared
 * cleanup.
 */
package app.download;

public class DownloadSuccessRunnable implements Runnable {
    public final FileDownloadCallback task;

    public DownloadSuccessRunnable(FileDownloadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
        task.callback.onFinish();
    }
}
