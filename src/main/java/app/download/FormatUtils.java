/*
 * Formats file sizes and change dates for display and builds PDFFileInfo records from local files.
 * The records reuse the same date text as the rows.
 */
package app.download;

import com.beltavan.pdfconvert.entity.PDFFileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    /**
     * A byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        // The bounds are strict: 1023 gives "1023B", 1024 gives "1KB" and 1048576 gives "1MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The file's last change as "yyyy-MM-dd HH:mm".
     */
    public static String formatFileDate(File file) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. A
        // missing file's lastModified is 0, so it shows the epoch in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /**
     * A local file as the scanner and pickers list it: name, path, size, change date and time.
     */
    public static PDFFileInfo getPdfFileInfo(File file) {
        PDFFileInfo info = new PDFFileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(file.length());
        info.setModifyData(formatFileDate(file));
        // time keeps the raw milliseconds beside the formatted text held in modifyData.
        info.setTime(file.lastModified());
        return info;
    }
}
