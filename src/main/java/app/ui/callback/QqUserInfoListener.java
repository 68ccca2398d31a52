/*
 * Receives the QQ profile after QQ sign-in. When ret is 0, the profile goes on to the server
 * sign-in; any other ret, an error or a cancel closes the shared progress dialog, so the screen
 * does not stay blocked.
 */
package app.ui.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.beltavan.pdfconvert.entity.QQInfoBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.download.ToastHelper;
import ui.dialog.ProgressDialogManager;

import org.json.JSONObject;

public class QqUserInfoListener implements IUiListener {
    public final LoginActivity activity;

    public QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {
        // An error closes the dialog without showing any message.
        ProgressDialogManager.getInstance().dismiss();
    }

    @Override
    public void onComplete(Object response) {
        // The QQ SDK hands back a JSONObject; turning it back into text lets Gson map it onto
        // QQInfoBean.
        JSONObject json = (JSONObject) response;
        Gson gson = new Gson();
        QQInfoBean qqInfo = gson.fromJson(json.toString(), QQInfoBean.class);
        // On success the dialog stays open, because the sign-in goes on; only the failure branch
        // dismisses it and shows the server's msg.
        if (qqInfo.getRet() == 0) {
            LoginActivity.callLoginWithQqInfo(activity, qqInfo);
        } else {
            ProgressDialogManager.getInstance().dismiss();
            ToastHelper.showToast((Context) activity, qqInfo.getMsg());
        }
    }

    @Override
    public void onCancel() {
        ProgressDialogManager.getInstance().dismiss();
    }
}
