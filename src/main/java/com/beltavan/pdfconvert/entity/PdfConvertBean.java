/*
 * Describes one conversion entry; because it is Serializable, a whole entry can be passed in an
 * intent extra or a bundle.
 */
package com.beltavan.pdfconvert.entity;

import java.io.Serializable;

/**
 * One conversion on the convert tab: its title, icon, the server's conversion key (e.g.
 * "pdf2word") and, for conversions to PDF, the source file type (1=word 2=Image 3=EXCEL 4=PPT
 * 5=TXT 6=CAD; 0 = PDF).
 */
public class PdfConvertBean implements Serializable {
    public String name;
    public int imgId;
    public String convertType;
    public int type;

    /**
     * The three-argument form sets type to 0, the value used for conversions whose source is a
     * PDF.
     */
    public PdfConvertBean(String name, int imgId, String convertType) {
        this(name, imgId, convertType, 0);
    }

    public PdfConvertBean(String name, int imgId, String convertType, int type) {
        this.name = name;
        this.imgId = imgId;
        this.convertType = convertType;
        // type holds only the source-file code, so a conversion from word to PDF uses 1, while
        // "pdf2word" keeps 0.
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getConvertType() {
        return convertType;
    }

    public int getType() {
        return type;
    }
}
