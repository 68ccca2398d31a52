/*
 * Gson reads only status and mid from the answer to a code request; it ignores any other keys.
 */
package com.beltavan.pdfconvert.entity;

/**
 * The answer to a code request: status 1 sent (mid names the message to verify against), 3 the
 * day's limit reached.
 */
public class SMSBean {
    public int status;
    public String mid;

    public int getStatus() {
        return status;
    }

    public String getMid() {
        return mid;
    }
}
