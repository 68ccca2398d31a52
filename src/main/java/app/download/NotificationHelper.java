/*
 * Wraps a Context to register a notification channel and to build notifications that post to it.
 * The constructor creates the channel at once, so any instance can build notifications right away.
 * Channels and the channel-aware Notification.Builder exist only from Android O, which is why the
 * constructor and both channel methods need that API level. The NotificationManager is looked up
 * lazily and cached in a field.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class NotificationHelper extends ContextWrapper {

    public NotificationManager notificationManager;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationHelper(Context base) {
        super(base);
        // Creating a channel whose ID already exists does not make a duplicate, so building
        // several helpers is harmless.
        createChannel();
    }

    /**
     * 创建通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        String CHANNEL_ID = "com.beltavan.pdfconvert";
        String CHANNEL_NAME = "ANDROID CHANNEL";

        // 创建通道
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // 闪光
        androidChannel.enableLights(true);
        // 震动
        androidChannel.enableVibration(true);
        // 灯光颜色
        androidChannel.setLightColor(Color.GREEN);
        // 锁屏显示通知
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // Going through getNotificationManager fills the cached field as a side effect.
        getNotificationManager().createNotificationChannel(androidChannel);
    }

    /**
     * Lazy, unsynchronised cache: the first call looks up the system service and later calls reuse
     * it.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildNotification(String title, String content) {
        // This ID must stay equal to the one registered in createChannel, or the notification
        // targets a channel that was never created.
        String CHANNEL_ID = "com.beltavan.pdfconvert";

        // setAutoCancel removes the notification when the user taps it.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

}
