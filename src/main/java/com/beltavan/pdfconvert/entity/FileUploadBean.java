/*
 * The same two fields serve both upload answers and job answers, so a caller must know which
 * request it made before it reads status.
 */
package com.beltavan.pdfconvert.entity;

/**
 * An upload's or a conversion job's state. Upload: 2 uploaded (file_key set), 1 conversions used
 * up, other failed. Job: 0 waiting, 1 converting, 2 done, 3 failed.
 */
public class FileUploadBean {
    public int status;
    public String file_key;

    public int getStatus() {
        return status;
    }

    public String getFile_key() {
        return file_key;
    }
}
