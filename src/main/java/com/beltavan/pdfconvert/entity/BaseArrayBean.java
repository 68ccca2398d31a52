/*
 * Gson fills these fields by name from the list answer, so renaming a field breaks parsing.
 */
package com.beltavan.pdfconvert.entity;

import java.util.List;

/**
 * A list answer: {"status":1,"msg":"..","data":[...],"notice":[...]}.
 */
public class BaseArrayBean<T> {
    public int status;
    public String msg;
    public List<T> data;
    public List<String> notice;

    public List<T> getData() {
        return data;
    }

    public List<String> getNotice() {
        return notice;
    }
}
