package app.ui.callback;

import com.beltavan.pdfconvert.entity.WxRequestBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.api.ResultSubscriber;
import ui.dialog.ProgressDialogManager;

public class WeChatLoginCallback extends ResultSubscriber<WxRequestBean> {
    public final WeChatLoginListener outer;

    public WeChatLoginCallback(WeChatLoginListener weChatLoginListener) {
        outer = weChatLoginListener;
    }

    @Override
    public void onSuccess(WxRequestBean wxWeb) {
        LoginActivity.callLoginWithWechat(outer.activity, wxWeb);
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
