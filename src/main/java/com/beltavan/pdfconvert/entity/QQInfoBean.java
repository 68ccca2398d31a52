/*
 * Gson target for the QQ profile; QqUserInfoListener checks ret, then either passes the whole bean
 * to the server sign-in or shows msg.
 */
package com.beltavan.pdfconvert.entity;

/**
 * The QQ profile answer: ret 0 is success, else msg says why.
 */
public class QQInfoBean {
    public int ret;
    public String msg;
    public String nickname;
    public String figureurl_qq_1;
    public String figureurl_qq_2;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
