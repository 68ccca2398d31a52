/*
 * Gives the absolute paths of the app's folders under the external storage root and empties the
 * caches. Getters call makeDir every time, so a folder removed while the app runs is made again on
 * the next call. clearCache goes through getTempPath, so it recreates the temp folder before
 * emptying it.
 */
package app.download;

import android.content.Context;
import android.os.Environment;

import com.beltavan.pdfconvert.MyApplication;

import java.io.File;

/**
 * The app's folders under external storage. Each getter makes its folder when it is missing.
 */
public class PathUtil {

    // 应用的根目录
    private static File getAppDir() {
        return new File(Environment.getExternalStorageDirectory(), "PDFConvert");
    }

    private static String makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 下载目录: converted files and the update APK are saved here.
     */
    public static String getDownloadDir() {
        return makeDir(new File(getAppDir(), "download"));
    }

    /**
     * The local copy of a converted file: its name plus its output extension (e.g. ".docx") in the
     * download folder.
     */
    public static File getOutputFile(String name, String outputExt) {
        // outputExt is appended as given, so it must carry its dot: "report" + ".docx" gives
        // report.docx.
        return new File(getDownloadDir(), name + outputExt);
    }

    public static boolean outputExists(String name, String outputExt) {
        return getOutputFile(name, outputExt).exists();
    }

    /**
     * The document reader's working folder.
     */
    public static String getTempPath() {
        return makeDir(new File(getAppDir(), "temp"));
    }

    /**
     * 清除缓存: empties the app's cache folders (internal, external) and the reader's working
     * folder; downloaded files stay.
     */
    public static void clearCache() {
        Context context = MyApplication.getInstance();
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteContents
        // then returns at once.
        deleteContents(context.getExternalCacheDir());
        deleteContents(new File(getTempPath()));
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles gives null for a path that is not a folder or cannot be read.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty folder. The folder
                // passed in stays; only its contents are removed.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
