/*
 * Long-running foreground service that posts a persistent notification when created and starts a
 * PdfFileScanner over a fixed list of file extensions. Destroying the service stops that scanner.
 * On Android O and newer the notification is built through NotificationHelper. On older versions
 * it is built directly, with a content intent that opens MainActivity. START_STICKY asks the
 * system to restart the service if it is killed.
 */
package com.beltavan.pdfconvert.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.MainActivity;

import app.download.NotificationHelper;
import app.download.PdfFileScanner;

public class FileScanService extends Service {
	public Notification notification;
	public PdfFileScanner scanner;

	@Override
	public void onCreate() {
		Log.e("FileScanService", "onCreate");
		// showNotification runs before the scanner is created, so the service is already in the
		// foreground before any scanning starts.
		showNotification();
		scanner = new PdfFileScanner("dwg","xls","xlsx","image",
				"png","tif","jpg","jpeg","bmp","pdf",
				"ppt","pptx","txt","doc","docx", "rar","zip");
		scanner.startScan();
	}

	@Override
	public IBinder onBind(Intent intent) { // must implement
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start requests do no extra work, because setup happens only once, in onCreate.
		return START_STICKY;
	}

	public final void showNotification() {//显示前台服务
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationHelper notificationHelper = new NotificationHelper(this);
			Notification.Builder builder = notificationHelper.buildNotification(getString(R.string.app_name),
					getString(R.string.app_name)+"正在运行");
			notification = builder.build();
		}else{
			Notification.Builder builder = new Notification.Builder(this);
			Intent nfIntent = new Intent(this, MainActivity.class);

			builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
					.setContentTitle(getString(R.string.app_name))
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentText(getString(R.string.app_name)+"正在运行")
					.setWhen(System.currentTimeMillis());
			notification = builder.build();
		}
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The same id, 111, is used for notify and for startForeground, so both refer to one
		// notification rather than two.
		manager.notify(111, notification);
		startForeground(111, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scanner.stopScan();
	}
}
