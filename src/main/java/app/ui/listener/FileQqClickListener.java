/*
 * Handles a click on the file screen. When the QQ app is installed it starts an ACTION_VIEW intent
 * for a QQ chat URI; otherwise it shows a toast saying the QQ client is not installed.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import app.download.AppInstallChecker;
import app.download.ToastHelper;

public class FileQqClickListener implements View.OnClickListener {

    public final FileFragment fragment;

    public FileQqClickListener(FileFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Checking first avoids the ActivityNotFoundException that an unhandled URI scheme would
        // raise.
        if (AppInstallChecker.isQqInstalled(FileFragment.activityOf(fragment))) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=1234567890";
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastHelper.showToast(FileFragment.activityOfCopy(fragment), "未安装QQ客户端");
        }
    }
}
