// Stand-in for the QQ SDK (not served): fetches the signed-in user's QQ profile from the server
// the app is set to (the string resource server_url): GET {server_url}qq/user_info?access_token=..
// &openid=.. answering the JSON that QQInfoBean reads {"ret":0,"nickname":..,"figureurl_qq_2":..}.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    /**
     * Asks on its own thread; the listener gets the profile (a JSONObject) in onComplete, or
     * onError, on the main thread.
     */
    public void getUserInfo(IUiListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        int urlId = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        String serverUrl = context.getString(urlId);
        new Thread(() -> {
            try {
                // This stub asks the app's own server named by server_url, while the QQ SDK's
                // UserInfo asks QQ's open API; this one never calls onCancel.
                URL url = new URL(serverUrl + "qq/user_info?access_token="
                        + URLEncoder.encode(token.getAccessToken(), "UTF-8")
                        + "&openid=" + URLEncoder.encode(token.getOpenId(), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    JSONObject json = new JSONObject(read(connection.getInputStream()));
                    mainHandler.post(() -> listener.onComplete(json));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> listener.onError(new UiError(String.valueOf(e))));
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
