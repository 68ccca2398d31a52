// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken (the QQ SDK is not served): the app
// id and the signed-in user's access token and openid.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String accessToken;
    public String openId;
    /**
     * When the access token runs out, in ms since the epoch.
     */
    public long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
