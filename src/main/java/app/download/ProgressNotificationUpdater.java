/*
 * Refreshes the download notification from the owner's stored percentage every second, e.g. 42
 * shows 42% and a bar at 42 of 100. It then reschedules itself until onFinish removes it.
 */
package app.download;

/**
 * 更新进度通知条的Runnable
 */
public class ProgressNotificationUpdater implements Runnable {
    public final AppDownloadCallback owner;

    public ProgressNotificationUpdater(AppDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notificationBuilder.setContentInfo(owner.progress + "%")
                .setProgress(100, (int) owner.progress, false);
        owner.notificationManager.notify(233, owner.notificationBuilder.build());
        owner.handler.postDelayed(this, 1000);
    }
}
