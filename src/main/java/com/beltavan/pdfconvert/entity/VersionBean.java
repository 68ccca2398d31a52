/*
 * Plain data holder: the public fields are filled from outside and read through the getters, and
 * any field left unset stays 0 or null.
 */
package com.beltavan.pdfconvert.entity;

/**
 * The latest app version: its code, what changed, and the APK link.
 */
public class VersionBean {
    public int versioncode;
    public String description;
    public String link;

    public int getVersioncode() {
        return versioncode;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
