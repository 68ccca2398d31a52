/*
 * Gson target for one package on sale; price stays the string the server sends and is never parsed
 * as a number here.
 */
package com.beltavan.pdfconvert.entity;

/**
 * One member package on sale.
 */
public class PackageBean {
    public int pid;
    public String pack_name;
    public String price;

    public int getPid() {
        return pid;
    }

    public String getPack_name() {
        return pack_name;
    }

    public String getPrice() {
        return price;
    }
}
