/*
 * Turns the WeChat profile reply into the app's own login request. openid, nickname, unionid and
 * headimgurl are copied into a parameter map and sent to wechatLogin, whose reply
 * LoginResultCallback handles through this object's activity.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.WxRequestBean;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;

import app.api.ApiClient;
import app.api.ResultSubscriber;
import ui.dialog.ProgressDialogManager;

import java.util.HashMap;

public class WxUserInfoCallback extends ResultSubscriber<WxRequestBean> {
    public final LoginActivity activity;

    public WxUserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WxRequestBean data) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("openid", data.getOpenid());
        paramsMap.put("nickname", data.getNickname());
        paramsMap.put("unionid", data.getUnionid());
        paramsMap.put("headimgurl", data.getHeadimgurl());

        ApiClient.getInstance().wechatLogin(paramsMap, new LoginResultCallback(this));
    }

    @Override
    public void showError(String msg) {
        // The progress dialog opened when the WeChat flow began is closed only after the base
        // showError has run.
        super.showError(msg);
        ProgressDialogManager.getInstance().dismiss();
    }
}
