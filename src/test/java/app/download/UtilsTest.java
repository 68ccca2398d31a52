package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;

import org.junit.Rule;
import com.beltavan.pdfconvert.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import app.download.pay.PayResult;

/** The utilities' rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void freshStart() {
        TestSupport.freshStart();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void suffixRulesForSourceAndOutputTypes() {
        assertTrue(FileFilterUtils.matchesFileType(1, "/sd/Report.DOCX"));
        assertTrue(FileFilterUtils.matchesFileType(2, "scan.jpeg"));
        assertFalse(FileFilterUtils.matchesFileType(0, "a.pdf.docx"));
        assertFalse(FileFilterUtils.matchesFileType(0, "/sd/v1.pdf/readme"));
        assertEquals("", FileFilterUtils.getFileSuffix("noext"));
        // FileTypeDialog's tags: 0 Excel, 2 Word, 4 JPG, 6 TIF, 8 HTML.
        assertTrue(FileFilterUtils.matchesOutputExt(0, ".xlsx"));
        assertTrue(FileFilterUtils.matchesOutputExt(2, ".docx"));
        assertFalse(FileFilterUtils.matchesOutputExt(2, ".pdf"));
        assertTrue(FileFilterUtils.matchesOutputExt(4, ".jpg"));
        assertTrue(FileFilterUtils.matchesOutputExt(8, ".html"));
        assertEquals(R.drawable.ic_word_icon, FileFilterUtils.getFileIcon(".docx"));
        assertEquals(R.drawable.ic_unfile_icon, FileFilterUtils.getFileIcon("a.xyz"));
    }

    @Test
    public void sizesAndLocalFileInfoSurviveTheListExtra() throws Exception {
        assertEquals("1023B", FormatUtils.formatFileSize(1023));
        assertEquals("1.5KB", FormatUtils.formatFileSize(1536));
        assertEquals("1MB", FormatUtils.formatFileSize(1024 * 1024));
        assertEquals("2.25GB", FormatUtils.formatFileSize(2415919104L));

        File file = tmp.newFile("a.pdf");
        Files.write(file.toPath(), new byte[2048]);
        PDFFileInfo info = FormatUtils.getPdfFileInfo(file);
        info.setSelect(true);
        info.setStatus(-2);
        // "LIST" extras carry these between AddFileActivity and the pickers.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(new ArrayList<>(Arrays.asList(info)));
        parcel.setDataPosition(0);
        PDFFileInfo back = parcel.createTypedArrayList(PDFFileInfo.CREATOR).get(0);
        parcel.recycle();
        assertEquals(file.getAbsolutePath(), back.getFilePath());
        assertEquals("a.pdf", back.getFileName());
        assertEquals(2048, back.getFileSize());
        assertEquals(file.lastModified(), back.getTime());
        assertEquals(FormatUtils.formatFileDate(file), back.getModifyData());
        assertTrue(back.isSelect());
        assertEquals("上传成功", back.getStatusStr());
    }

    @Test
    public void folderListingSkipsHiddenAndPutsFoldersFirst() throws Exception {
        File root = tmp.getRoot();
        for (String dir : new String[]{"zeta", "Alpha", ".hidden"}) {
            new File(root, dir).mkdir();
        }
        for (String name : new String[]{"b.pdf", "A.pdf", ".secret.pdf", "c.docx"}) {
            new File(root, name).createNewFile();
        }
        Stack<String> stack = new Stack<>();
        stack.push(root.getParent());
        stack.push("/" + root.getName());
        String path = FileInfoUtils.buildPath(stack);
        assertEquals(root.getAbsolutePath(), path);

        assertEquals(Arrays.asList("Alpha", "zeta", "A.pdf", "b.pdf"), names(FileInfoUtils.listFiles(path, true, 0)));
        assertEquals(path, FileInfoUtils.getCurrentPath());
        assertEquals(Arrays.asList("c.docx"), names(FileInfoUtils.listFiles(path, false, 1)));
    }

    @Test
    public void alipayRawAnswerIsParsed() {
        String result = "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success;ok\"}}";
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={" + result + "}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("", paid.memo);
        assertEquals(result, paid.result);

        PayResult cancelled = new PayResult("memo={用户中途取消};result={};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户中途取消", cancelled.memo);
        assertNull(new PayResult(null).getResultStatus());
    }

    @Test
    public void clearCacheEmptiesCachesAndKeepsDownloads() throws Exception {
        MyApplication app = MyApplication.getInstance();
        File nested = new File(app.getCacheDir(), "img/x.png");
        nested.getParentFile().mkdirs();
        nested.createNewFile();
        File temp = new File(PathUtil.getTempPath(), "reader.tmp");
        temp.createNewFile();
        File download = new File(PathUtil.getDownloadDir(), "done.docx");
        download.createNewFile();

        PathUtil.clearCache();

        assertEquals(0, app.getCacheDir().listFiles().length);
        assertFalse(temp.exists());
        assertTrue(download.exists());
    }

    static List<String> names(List<File> files) {
        List<String> out = new ArrayList<>();
        for (File f : files) {
            out.add(f.getName());
        }
        return out;
    }
}
