// Stand-in for the QQ SDK (a sign-in service, not served), written from the app's calls only:
// isQQInstalled asks the package manager for the QQ app, login starts that app for a result
// (request code 11101, which LoginActivity forwards), and onActivityResultData hands the JSON in
// the answer (the string extra "json") to the listener.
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

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context, String authorities) {
        // This stub ignores all three arguments and returns a new instance on every call.
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the QQ app for a result; the listener gets onCancel at once when it can't be started.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            listener.onCancel();
            return;
        }
        activity.startActivityForResult(intent, 11101);
    }

    /**
     * An OK answer whose JSON reads goes to onComplete (as a JSONObject), anything else to onCancel.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // This stub never checks the request code, so any result passed in is read as a login
        // answer.
        String answer = data == null ? null : data.getStringExtra("json");
        JSONObject json = null;
        if (resultCode == Activity.RESULT_OK && answer != null) {
            try {
                json = new JSONObject(answer);
            } catch (JSONException e) {
            }
        }
        if (json == null) {
            listener.onCancel();
        } else {
            listener.onComplete(json);
        }
    }

    /**
     * @param expiresIn the token's lifetime in seconds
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
