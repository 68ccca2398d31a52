/*
 * Auth callback that starts the WeChat login chain. Given an authorization code, it shows the
 * shared progress dialog on the login screen and requests an access token, with
 * WeChatLoginCallback handling the reply. Cancel and failure do nothing.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.LoginActivity;
import com.beltavan.pdfconvert.wxapi.WXEntryActivity;

import app.api.ApiClient;
import ui.dialog.ProgressDialogManager;

public class WeChatLoginListener implements WXEntryActivity.AuthCallback {
    public final LoginActivity activity;

    public WeChatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String code) {
        ProgressDialogManager.getInstance().show(activity);
        ApiClient.getInstance().getWxAccessToken(code, new WeChatLoginCallback(this));
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginFailed() {
    }
}
