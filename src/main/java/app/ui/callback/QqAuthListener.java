/*
 * Handles the first QQ sign-in step: on success it gives the QQ answer to the activity and then
 * asks for the QQ profile; on cancel it also closes the shared progress dialog.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import ui.dialog.ProgressDialogManager;

import org.json.JSONObject;

public class QqAuthListener extends LoginActivity.QqLoginListener {
    public final LoginActivity activity;

    public QqAuthListener(LoginActivity activity) {
        // QqLoginListener is an inner class of LoginActivity, so its constructor needs an
        // enclosing instance, and activity.super() supplies it.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void doComplete(JSONObject jsonResponse) {
        activity.handleQqAuthResult(jsonResponse);
        LoginActivity.callFetchQqUserInfo(activity);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        ProgressDialogManager.getInstance().dismiss();
    }
}
