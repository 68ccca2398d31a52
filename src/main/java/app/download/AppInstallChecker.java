/*
 * Two small device checks: whether QQ is installed, which is passed to ShareDialog, and how much
 * external storage is free.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.beltavan.pdfconvert.ui.dialog.ShareDialog;

public class AppInstallChecker {

    /**
     * Whether the QQ app (com.tencent.mobileqq) is installed.
     */
    public static boolean isQqInstalled(Context context) {
        return ShareDialog.isQQInstalled(context);
    }

    /**
     * Free space on external storage, in MB.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds down to whole MB: 1,900,000 free bytes gives 1.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
