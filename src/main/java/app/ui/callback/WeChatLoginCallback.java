/*
 * Second step of the WeChat login chain: it takes the token reply requested by WeChatLoginListener
 * and passes it to the login activity's WeChat login call. On error it closes the progress dialog
 * the listener opened, then lets the base class handle the error; showError only defers to the
 * base.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.WxRequestBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.api.ResultSubscriber;
import ui.dialog.ProgressDialogManager;

public class WeChatLoginCallback extends ResultSubscriber<WxRequestBean> {
    public final WeChatLoginListener authListener;

    public WeChatLoginCallback(WeChatLoginListener weChatLoginListener) {
        authListener = weChatLoginListener;
    }

    @Override
    public void onSuccess(WxRequestBean tokenBean) {
        LoginActivity.callLoginWithWechat(authListener.activity, tokenBean);
    }

    @Override
    public void onError(Throwable e) {
        ProgressDialogManager.getInstance().dismiss();
        super.onError(e);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }
}
