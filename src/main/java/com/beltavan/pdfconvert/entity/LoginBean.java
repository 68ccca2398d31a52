/*
 * Gson target whose fields mirror the account's JSON keys; Preferences.saveLogin stores it after a
 * sign-in, as QqLoginCallback shows.
 */
package com.beltavan.pdfconvert.entity;

/**
 * The signed-in account, as the server sends it after a sign-in or an account query.
 */
public class LoginBean {
    public String id;
    public String ukey;
    public String username;
    public String photo;
    public String validitys;
    public String grade;

    public String getId() {
        return id;
    }

    public String getUkey() {
        return ukey;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoto() {
        return photo;
    }

    public String getValiditys() {
        return validitys;
    }

    public String getGrade() {
        return grade;
    }
}
