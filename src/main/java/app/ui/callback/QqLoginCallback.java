/*
 * Final step of QQ sign-in: once the server accepts the QQ profile, the callback stores the
 * account, opens the main screen and shows a success toast.
 */
package app.ui.callback;

import android.content.Context;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.LoginBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;
import com.beltavan.pdfconvert.ui.activity.MainActivity;

import app.api.ResultSubscriber;
import app.download.Preferences;
import app.download.ToastHelper;

public class QqLoginCallback extends ResultSubscriber<BaseBean<LoginBean>> {
    public final LoginActivity activity;

    public QqLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean<LoginBean> data) {
        // Saved before the jump, so the account is already stored when the main screen opens.
        Preferences.saveLogin(data.getData());
        activity.jumpTo(MainActivity.class, true);
        ToastHelper.showToast((Context) activity, "登录成功");
    }

    @Override
    public void onFinish() {
        // This only defers to the base class; unlike WxPayCallback, it dismisses no dialog here.
        super.onFinish();
    }
}
