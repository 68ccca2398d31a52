/*
 * Gson target for a pay order; WxPayCallback copies its WeChat fields one by one into a PayReq.
 */
package com.beltavan.pdfconvert.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A pay order: sign is the Alipay order string; the other fields are WeChat pay's request fields.
 */
public class PayInfo {
    public String sign;
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key is "package", a Java keyword, so the field needs another name, and this
     * annotation maps it back to the key.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    /**
     * Kept as a String because PayReq.timeStamp is also a String.
     */
    public String timestamp;

    public String getSign() {
        return sign;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
