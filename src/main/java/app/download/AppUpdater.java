/*
 * Drives in-app updating through static state shared with AppDownloadCallback. startDownload
 * stores the activity, queues the APK download and shows a progress dialog the user cannot cancel.
 * The callback later sets apkFile and calls installApk, which on Android 8.0 and later first
 * requires the per-app permission to install unknown apps, then hands the file to the system
 * installer. installApk, openInstallPermissionSettings and launchInstaller read the static
 * activity and apkFile, so startDownload and setApkFile must have run first.
 */
package app.download;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.VersionBean;
import com.beltavan.pdfconvert.ui.dialog.DownloadAppDialog;

import java.io.File;

/**
 * 自动更新类
 * 后台下载安装包
 * 显示下载进度，下载结束提示安装
 *
 * 下载不区分是否 wifi，安装前首先检查 APP 是否有权限安装
 * （包括是否有来源未知的应用安装权限）
 */
public class AppUpdater {
    /**
     * 下载框
     */
    public static DownloadAppDialog downloadDialog;

    public static Activity activity;
    public static File apkFile;

    /************************** 下载并安装 ************************/

    public static File setApkFile(File apkFile) {
        // Assigns and returns the same file; AppDownloadCallback.onSuccess calls it before
        // installApk so launchInstaller sees the new APK.
        return AppUpdater.apkFile = apkFile;
    }

    /**
     * 开始下载应用
     */
    public static void startDownload(Activity activity, VersionBean appVersionInfo) {
        // A missing or finishing activity could not host the dialog, so nothing is stored,
        // downloaded or shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdater.activity = activity;
        Toast.makeText(activity, "正在下载最新版本", Toast.LENGTH_LONG).show();

        // 下载应用
        boolean isStartDownload = downloadApk(activity, appVersionInfo);

        // 显示下载进度框
        if (isStartDownload) {
            // Assigned only after the request is queued. The callbacks read this static field when
            // they fire and check it for null, so progress arriving earlier simply misses the
            // dialog.
            downloadDialog = new DownloadAppDialog(activity);
            downloadDialog.show();
            // Not cancelable, so only the download callbacks' dismiss calls close it.
            downloadDialog.setCancelable(false);
        }
    }

    /**
     * 下载最新版本 apk 文件至下载目录
     *
     * @return 安装包下载任务是否已启动
     */
    public static boolean downloadApk(Activity activity, VersionBean appVersionInfo) {
        // 检查可用存储空间
        if (AppInstallChecker.getAvailableStorage() < 100) {
            ToastHelper.showToast((Context) activity, "手机存储不足");
            return false;
        }

        // 设置下载路径、文件名等
        String destDir = PathUtil.getDownloadDir();
        // Named after the running app's version code, e.g. code 12 gives 12.apk; if the lookup
        // fails the code is 0 and the file is 0.apk.
        String fileName = getVersionCode() + ".apk";
        // Without this delete, DownloadManager.download would find the file, take its exists
        // branch and call onExists, which AppDownloadCallback leaves empty, so nothing would be
        // installed.
        new File(destDir, fileName).delete(); // an APK left by an earlier, maybe cut-off, try is fetched again

        // 下载 apk
        AppDownloadCallback callback = new AppDownloadCallback(activity, destDir, fileName);
        // Returns at once; the request is enqueued and every outcome reaches the callback later.
        DownloadManager.getInstance().download(appVersionInfo.getLink(), destDir, fileName, callback);
        return true;
    }

    /**
     * 获取当前版本号
     */
    public static int getVersionCode() {
        int version = 0;
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    MyApplication.getInstance().getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.logErrorQuiet("获取版本号错误");
        }
        return version;
    }

    /**
     * 安装 APK
     */
    public static void installApk() {

        // 8.0 安装未知应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                // 主动让用户开启未知来源
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(activity);
                normalDialog.setIcon(R.drawable.logo);
                normalDialog.setTitle("安装应用");
                normalDialog.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                normalDialog.setPositiveButton("确定",
                        (dialog, which) -> openInstallPermissionSettings());
                normalDialog.show();
                // Installation stops here. The settings screen opens only from the dialog button,
                // and this method does not retry once permission is granted.
                return;
            }
        }
        launchInstaller();
    }

    /**
     * 打开"允许安装未知应用"的系统设置界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openInstallPermissionSettings() {

        // 注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + MyApplication.getInstance().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Opened for a result with request code 10 on the activity stored by startDownload.
        activity.startActivityForResult(intent, 10);
    }

    /**
     * 自动弹出安装界面
     */
    public static void launchInstaller() {

        // 安装 apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is launched as a new task rather than on top of this app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getInstance(),
                    "com.beltavan.pdfconvert.fileprovider", apkFile);

            // Granting temporary permission to provide the URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        activity.startActivity(intent);
    }

    /************************** 进度通知 ************************/

    /**
     * 创建下载进度通知
     */
    public static NotificationCompat.Builder createProgressNotification(Activity activity) {
        return createChannelProgressNotification(activity);
    }

    /**
     * 8.0 中的通知的写法
     */
    public static NotificationCompat.Builder createChannelProgressNotification(Activity activity) {
        String INSTALL_CHANNEL_ID = "2";
        // The notification id. AppDownloadCallback.onFinish and ProgressNotificationUpdater use
        // the same literal 233, so changing it here alone would leave a notification behind.
        int ID = 233;
        String INSTALL_CHANNEL_NAME = "apk_install";

        NotificationManager notificationManager = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Starts indeterminate (max 100, value 0); ProgressNotificationUpdater later switches this
        // same builder to a determinate bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.drawable.logo)
                .setTicker("开始下载新版本")
                .setContentTitle("正在下载新版本")
                .setProgress(100, 0, true);

        // From Android 8.0 a notification without a channel is not shown, so the channel is
        // created and assigned; creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    INSTALL_CHANNEL_ID, INSTALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            builder.setChannelId(INSTALL_CHANNEL_ID);
        }

        // Posted immediately, so the notification appears as soon as the download callback is
        // built, before any progress.
        notificationManager.notify(ID, builder.build());

        return builder;
    }

    /**
     * 显示下载失败提示
     */
    public static void showDownloadFailed(Activity activity) {
        ToastHelper.showToast(activity, "下载失败");
    }

}
