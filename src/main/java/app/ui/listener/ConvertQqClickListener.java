/*
 * Handles a click on the convert screen. When QQ is installed it opens a QQ chat through the
 * mqqwpa URI scheme; otherwise it shows a toast saying the QQ client is not installed.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltavan.pdfconvert.ui.fragment.ConvertFragment;

import app.download.AppInstallChecker;
import app.download.ToastHelper;

public class ConvertQqClickListener implements View.OnClickListener {

    public final ConvertFragment fragment;

    public ConvertQqClickListener(ConvertFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The install check comes first, because an ACTION_VIEW intent that no app can handle
        // throws ActivityNotFoundException.
        if (AppInstallChecker.isQqInstalled(ConvertFragment.activityOf(fragment))) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=1234567890";
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastHelper.showToast(ConvertFragment.activityOfCopy(fragment), "未安装QQ客户端");
        }
    }

}
