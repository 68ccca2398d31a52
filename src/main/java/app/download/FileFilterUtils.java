/*
 * Sorts file names into the app's source types, output types and icons by their lower-case
 * extension. Every check goes through getFileSuffix, so extensions are compared without the dot
 * and without case, and the static lists set which extensions each check accepts. Source-type
 * numbers and output-type numbers are separate codes: 2 means image as a source but Word as an
 * output.
 */
package app.download;

import com.beltavan.pdfconvert.R;

import java.util.Arrays;
import java.util.List;

/**
 * Suffix rules. Source types are those of the convert grid's "TYPE": 0 PDF, 1 Word, 2 image,
 * 3 Excel, 4 PPT, 5 TXT, 6 CAD. Output types are the tags of FileTypeDialog's buttons, in its
 * order: 0 Excel, 1 PPT, 2 Word, 3 PNG, 4 JPG, 5 BMP, 6 TIF, 7 TXT, 8 HTML.
 */
public class FileFilterUtils {

    private static final List<String> PDF = Arrays.asList("pdf");
    private static final List<String> WORD = Arrays.asList("doc", "docx");
    /**
     * Suffixes for source type 2. They are matched after lower-casing, so "PNG" passes too; tiff
     * and gif are not in this list.
     */
    private static final List<String> IMAGE = Arrays.asList("image", "png", "jpg", "jpeg", "bmp", "tif");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx");
    private static final List<String> TXT = Arrays.asList("txt");
    private static final List<String> CAD = Arrays.asList("dwg");
    /**
     * Only getFileIcon reads this list; no source type maps to it.
     */
    private static final List<String> ZIP = Arrays.asList("zip", "rar");

    /**
     * The lower-case text after the last dot of a name, path or extension (".docx" gives "docx");
     * "" when there is none.
     */
    public static String getFileSuffix(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        // Example: in "a.b/c" the last dot comes before the last slash, so the result is "" and
        // not "b/c". "x.PDF" gives "pdf", and a name ending in a dot gives "".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase();
    }

    private static List<String> getSuffixes(int fileType) {
        switch (fileType) {
            case 0:
                return PDF;
            case 1:
                return WORD;
            case 2:
                return IMAGE;
            case 3:
                return EXCEL;
            case 4:
                return PPT;
            case 5:
                return TXT;
            case 6:
                return CAD;
            default:
                // An unknown type gets an empty list, so matchesFileType is false for every name.
                return Arrays.asList();
        }
    }

    /**
     * A name with no extension gives "", which no list holds, so it never matches.
     */
    public static boolean matchesFileType(int fileType, String fileName) {
        return getSuffixes(fileType).contains(getFileSuffix(fileName));
    }

    /**
     * Any type not listed, 0 included, falls to the PDF title.
     */
    public static String getFileTypeTitle(int fileType) {
        switch (fileType) {
            case 1:
                return "Word文件";
            case 2:
                return "图片文件";
            case 3:
                return "Excel文件";
            case 4:
                return "PPT文件";
            case 5:
                return "TXT文件";
            case 6:
                return "CAD文件";
            default:
                return "PDF文件";
        }
    }

    /**
     * Whether a converted file's extension (e.g. ".docx") is of the output type picked in
     * FileTypeDialog.
     */
    public static boolean matchesOutputExt(int outputType, String outputExt) {
        // outputExt needs its leading dot: "docx" alone has no dot, reads as "", and matches
        // nothing.
        String suffix = getFileSuffix(outputExt);
        switch (outputType) {
            case 0:
                return EXCEL.contains(suffix);
            case 1:
                return PPT.contains(suffix);
            case 2:
                return WORD.contains(suffix);
            case 3:
                return suffix.equals("png");
            case 4:
                return suffix.equals("jpg") || suffix.equals("jpeg");
            case 5:
                return suffix.equals("bmp");
            case 6:
                // Accepts tiff as well as tif, unlike the source list IMAGE.
                return suffix.equals("tif") || suffix.equals("tiff");
            case 7:
                return TXT.contains(suffix);
            case 8:
                return suffix.equals("html") || suffix.equals("htm");
            default:
                return false;
        }
    }

    /**
     * The icon of a file's type, from its name or its extension.
     */
    public static int getFileIcon(String name) {
        String suffix = getFileSuffix(name);
        if (PDF.contains(suffix)) {
            return R.drawable.ic_pdf_icon;
        } else if (WORD.contains(suffix)) {
            return R.drawable.ic_word_icon;
        } else if (EXCEL.contains(suffix)) {
            return R.drawable.ic_excel_icon;
        } else if (PPT.contains(suffix)) {
            return R.drawable.ic_ppt_icon;
        } else if (TXT.contains(suffix)) {
            return R.drawable.ic_txt_icon;
        } else if (IMAGE.contains(suffix) || suffix.equals("tiff") || suffix.equals("gif")) {
            return R.drawable.ic_img_icon;
        } else if (CAD.contains(suffix)) {
            return R.drawable.ic_cad_icon;
        } else if (ZIP.contains(suffix)) {
            return R.drawable.ic_zip_icon;
        }
        // A name with no extension or an unknown one, a folder's name included, gets the
        // unknown-file icon.
        return R.drawable.ic_unfile_icon;
    }
}
