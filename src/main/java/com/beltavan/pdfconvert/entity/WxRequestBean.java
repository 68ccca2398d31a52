/*
 * One holder serves both answers, so an instance filled from the token answer has no nickname,
 * unionid or headimgurl and one filled from the profile answer has no access_token; the getters
 * return the fields as they stand, with no parsing.
 */
package com.beltavan.pdfconvert.entity;

/**
 * The WeChat OAuth answers: the access token answer (access_token, openid) and the profile
 * answer (openid, nickname, unionid, headimgurl).
 */
public class WxRequestBean {
    public String access_token;
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
