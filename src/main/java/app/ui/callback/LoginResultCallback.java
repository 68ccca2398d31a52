/*
 * Handles the reply to the WeChat-based login that WxUserInfoCallback sends. On success it saves
 * the login data, opens the main screen through that callback's login activity and shows a success
 * toast.
 */
package app.ui.callback;

import android.content.Context;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.LoginBean;
import com.beltavan.pdfconvert.ui.activity.MainActivity;

import app.api.ResultSubscriber;
import app.download.Preferences;
import app.download.ToastHelper;
import ui.dialog.ProgressDialogManager;

public class LoginResultCallback extends ResultSubscriber<BaseBean<LoginBean>> {
    public final WxUserInfoCallback userInfoCallback;

    public LoginResultCallback(WxUserInfoCallback wxUserInfoCallback) {
        userInfoCallback = wxUserInfoCallback;
    }

    @Override
    public void onSuccess(BaseBean<LoginBean> baseBean) {
        Preferences.saveLogin(baseBean.getData());
        userInfoCallback.activity.jumpTo(MainActivity.class, true);
        ToastHelper.showToast((Context) userInfoCallback.activity, "登录成功");
    }

    @Override
    public void onError(Throwable e) {
        // This callback dismisses the progress dialog only on the error path, before the base
        // error handling runs; onFinish adds nothing to the base behaviour.
        ProgressDialogManager.getInstance().dismiss();
        super.onError(e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
