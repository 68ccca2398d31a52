/*
 * Filters file records by a keyword in their names for search. The caller's list is left as it is,
 * and the matches come back in a new one.
 */
package app.download;

import com.beltavan.pdfconvert.entity.PDFFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a list of files by name.
 */
public class FileManager {

    /**
     * The files whose name holds the keyword, ignoring case, in their order, as a new list. A
     * server record is matched by its name, a local file by its file name.
     */
    public List<PDFFileInfo> searchFiles(String keyword, List<PDFFileInfo> files) {
        List<PDFFileInfo> result = new ArrayList<>();
        // A null keyword throws here; an empty one matches every named record, since every string
        // contains "".
        String key = keyword.toLowerCase();
        for (PDFFileInfo file : files) {
            // name is used first, fileName only when name is null, and a record with neither is
            // skipped.
            String name = file.getName() != null ? file.getName() : file.getFileName();
            if (name != null && name.toLowerCase().contains(key)) {
                result.add(file);
            }
        }
        return result;
    }
}
