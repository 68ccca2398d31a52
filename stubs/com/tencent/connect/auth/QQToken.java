// Stand-in for the QQ SDK (not served): the signed-in user's access token and openid.
package com.tencent.connect.auth;

public class QQToken {
    public String accessToken;
    public String openId;
    /**
     * When the access token runs out, in ms since the epoch.
     */
    public long expireTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
