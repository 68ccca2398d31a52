/*
 * Handles the reply to a verification-code request on the login screen. Status 1 stores the
 * returned mid as the phone number, starts a CountdownTask on the activity's code timer with no
 * delay and a 1000 ms period, and makes the get-code button unclickable. Status 3 and every other
 * status only show a toast.
 */
package app.ui.callback;

import android.content.Context;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.SMSBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.api.ResultSubscriber;
import app.download.ToastHelper;

public class GetCodeCallback extends ResultSubscriber<BaseBean<SMSBean>> {
    /**
     * CountdownTask reads this field to reach the button and the UI thread.
     */
    public final  LoginActivity activity;

    public GetCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean<SMSBean> result) {
        if (result.getData().getStatus() == 1) {
            LoginActivity.setPhoneNumber(activity, result.getData().getMid());
            LoginActivity.getCodeTimer(activity).schedule(new CountdownTask(this), 0, 1000);
            activity.tvGetCode.setClickable(false);
            ToastHelper.showToast((Context) activity, "获取成功");
        } else if (result.getData().getStatus() == 3) {
            ToastHelper.showToast((Context) activity, "当日获取验证码次数超出限制");
        } else {
            ToastHelper.showToast((Context) activity, "获取失败");
        }
    }
}
