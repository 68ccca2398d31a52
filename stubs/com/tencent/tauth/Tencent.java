// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (the QQ SDK is not served). It signs in
// through the QQ app as the SDK does: login starts QQ's authorisation page for a result (request
// code 11101); the activity forwards that result to onActivityResultData, which hands the JSON
// that QQ put in the extra "key_response" (access_token, expires_in, openid, ...) to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_AUTH_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /**
     * Whether the package manager knows the QQ app.
     */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts QQ's authorisation page for a result; when no such page can be found the listener
     * gets onError at once. Answers 0 when the page was started, -1 otherwise.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, QQ_AUTH_ACTIVITY);
        intent.putExtra("client_id", qqToken.appId);
        intent.putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onError(new UiError(-6, "打开QQ授权页面失败", "没有找到QQ的授权页面"));
            return -1;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /**
     * Hands QQ's answer to the listener: the JSON of "key_response" to onComplete (as a
     * JSONObject), a cancelled page to onCancel, an unreadable answer to onError. Answers whether
     * the result was the login's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        JSONObject json = null;
        try {
            json = response == null ? null : new JSONObject(response);
        } catch (JSONException e) {
        }
        if (json == null) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        } else {
            listener.onComplete(json);
        }
        return true;
    }

    /**
     * @param expiresIn the token's lifetime in seconds, as QQ gives it
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.accessToken = accessToken;
        qqToken.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        qqToken.openId = openId;
    }

    /**
     * A token and an openid are set and the token has not run out.
     */
    public boolean isSessionValid() {
        return qqToken.accessToken != null && qqToken.openId != null
                && System.currentTimeMillis() < qqToken.expireTime;
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
