/*
 * Lists one folder's entries for the file picker, stores that folder in the static currentPath,
 * and builds each row's text and end icon. Callers keep a stack of path parts, join it with
 * buildPath and pass the result to listFiles. currentPath is shared by every caller and changes on
 * each listing, even when the folder cannot be read.
 */
package app.download;

import com.beltavan.pdfconvert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Folder listing for FileListActivity.
 */
public class FileInfoUtils {

    /**
     * The folder listFiles last listed.
     */
    public static String currentPath;

    public static String getCurrentPath() {
        return currentPath;
    }

    /**
     * Joins the stack bottom to top: [R, "/Docs", "/a"] gives "R/Docs/a".
     */
    public static String buildPath(Stack<String> pathStack) {
        // Parts are joined with no separator, so each part after the first must carry its own
        // leading slash.
        StringBuilder builder = new StringBuilder();
        for (String part : pathStack) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A folder's visible entries: its folders first (when withFolders) and then its files of the
     * source type (FileFilterUtils.matchesFileType), each group sorted by name. Hidden entries are
     * left out. The folder becomes the current path.
     */
    public static List<File> listFiles(String path, boolean withFolders, int fileType) {
        currentPath = path;
        List<File> folders = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // The filter drops dot-names, folders and files alike, before anything is sorted.
        File[] entries = new File(path).listFiles((dir, name) -> !name.startsWith("."));
        // listFiles returns null when the path is not a readable folder, and the result is then
        // empty.
        if (entries != null) {
            // Sorting once before the split keeps both groups in name order with case ignored:
            // "b", "A" becomes "A", "b".
            Arrays.sort(entries, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    if (withFolders) {
                        folders.add(entry);
                    }
                } else if (FileFilterUtils.matchesFileType(fileType, entry.getName())) {
                    files.add(entry);
                }
            }
        }
        // The folders list doubles as the result, with the folders ahead of the files.
        folders.addAll(files);
        return folders;
    }

    /**
     * A file row's second line: change date and size.
     */
    public static String getFileSummary(File file) {
        return FormatUtils.formatFileDate(file) + "  " + FormatUtils.formatFileSize(file.length());
    }

    /**
     * The row's end icon: an arrow into a folder, none for a file (it shows its tick instead).
     */
    public static int getFileTypeIcon(File file) {
        return file.isDirectory() ? R.drawable.ic_next_24dp : 0;
    }
}
