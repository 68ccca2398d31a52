/*
 * Carries one document between screens and lists. Fields from the local scan and from the server
 * share this one class, and select marks the document in multi-select. Parcelable lets it travel
 * in intent extras and bundles. writeToParcel and the Parcel constructor must keep the same field
 * order, and getStatusStr turns status into the label the user sees.
 */
package com.beltavan.pdfconvert.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document: a local file found on the device (fileName, filePath, fileSize, modifyData, time)
 * or a converted file record from the server (id, name, output_ext, output_file, status).
 * status: -2 uploaded, -1 upload failed, 0 waiting, 1 converting, 2 done, 3 failed.
 */
public class PDFFileInfo implements Parcelable {
    public String fileName;
    public String filePath;
    public long fileSize;
    public String modifyData;
    public long time;
    /**
     * Multi-select state; it is written to the parcel, so a copy keeps its checked state.
     */
    public boolean select;
    /**
     * The server file key for this document; only setFileKey and the Parcel constructor set it.
     */
    public String fileKey;

    public String id;
    public String name;
    public String output_ext;
    public String output_file;
    /**
     * Defaults to 0, so a document never given a status shows as waiting (等待转换) in getStatusStr.
     */
    public int status;

    /**
     * This empty constructor lets Gson and setter-based code create instances.
     */
    public PDFFileInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getModifyData() {
        return modifyData;
    }

    public void setModifyData(String modifyData) {
        this.modifyData = modifyData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOutput_ext() {
        return output_ext;
    }

    public String getOutput_file() {
        return output_file;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A value outside -2 to 3, such as 5, gives an empty string, so the user sees a blank label
     * instead of an error.
     */
    public String getStatusStr() {
        switch (status) {
            case -2:
                return "上传成功";
            case -1:
                return "上传失败";
            case 0:
                return "等待转换";
            case 1:
                return "转换中";
            case 2:
                return "转换完成";
            case 3:
                return "转换失败";
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's layout: the Parcel constructor reads the same fields in the
        // same order, so a new field must go at the same position in both.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(modifyData);
        dest.writeLong(time);
        // select is written as one byte, 1 or 0, and read back as != 0, because Parcel has no
        // boolean writer on older API levels.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(fileKey);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(output_ext);
        dest.writeString(output_file);
        dest.writeInt(status);
    }

    /**
     * Reads the fields in exactly the order they were written; reading them out of order would
     * shift every later field, and, for example, would read part of a string as fileSize.
     */
    protected PDFFileInfo(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        modifyData = in.readString();
        time = in.readLong();
        select = in.readByte() != 0;
        fileKey = in.readString();
        id = in.readString();
        name = in.readString();
        output_ext = in.readString();
        output_file = in.readString();
        status = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray supplies typed arrays.
     */
    public static final Creator<PDFFileInfo> CREATOR = new Creator<PDFFileInfo>() {
        @Override
        public PDFFileInfo createFromParcel(Parcel in) {
            return new PDFFileInfo(in);
        }

        @Override
        public PDFFileInfo[] newArray(int size) {
            return new PDFFileInfo[size];
        }
    };
}
