/*
 * Holds the storage roots that the file browser starts from, computed once when the class loads.
 * Loading the class also calls PathUtil.getDownloadDir, which creates the download folder. The
 * upper-case names hold the same strings, so either name gives an identical path.
 */
package app.storage;

import android.os.Environment;

import app.download.PathUtil;

/**
 * The root folders that FileListActivity offers, each an absolute path without a trailing
 * separator, so they equal File.getPath() / getAbsolutePath() of the same folder.
 */
public class Constants {

    private static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    // 手机存储
    public static final String sdCardPath = EXTERNAL_ROOT;
    // 外置存储卡
    public static final String moveSdPath = "/storage/sdcard1";
    // 微信接收的文件
    public static final String wxPath = EXTERNAL_ROOT + "/tencent/MicroMsg/Download";
    // QQ接收的文件
    public static final String qqPath = EXTERNAL_ROOT + "/tencent/QQfile_recv";
    /**
     * The platform's folder name is joined with a slash so the result has the same form as
     * getAbsolutePath.
     */
    public static final String downloadPath = EXTERNAL_ROOT + "/" + Environment.DIRECTORY_DOWNLOADS;
    // 我的文档
    public static final String myFilePath = EXTERNAL_ROOT + "/" + Environment.DIRECTORY_DOCUMENTS;
    // 我的转换文件: where converted files are downloaded
    public static final String convertFilePath = PathUtil.getDownloadDir();

    // The same roots under the names FileListAdapter labels them by
    public static final String PHONE_PATH = sdCardPath;
    public static final String SD_CARD_PATH = moveSdPath;
    public static final String WECHAT_PATH = wxPath;
    public static final String QQ_PATH = qqPath;
    public static final String DOWNLOAD_PATH = downloadPath;
    public static final String DOCUMENTS_PATH = myFilePath;
    public static final String CONVERTED_PATH = convertFilePath;

    // The merge conversion's type key: its files go up as one batch
    public static final String PDF_MERGE = "pdfmerge";
}
