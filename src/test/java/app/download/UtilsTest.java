/*
 * Checks FormatUtils: byte counts are formatted with 1024-based units, and a PDFFileInfo built
 * from a real file keeps its path, name, size, time, date text, selection and status through a
 * Parcel round trip, as list extras need.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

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
    public void sizesAndLocalFileInfoSurviveTheListExtra() throws Exception {
        // 1023 is below the 1024 threshold, so it stays in bytes.
        assertEquals("1023B", FormatUtils.formatFileSize(1023));
        // 1536 / 1024 = 1.5, so a fractional KB value keeps its decimals.
        assertEquals("1.5KB", FormatUtils.formatFileSize(1536));
        // An exact 1024 × 1024 shows no trailing decimals.
        assertEquals("1MB", FormatUtils.formatFileSize(1024 * 1024));
        // 2415919104 / 1024³ = 2.25; the long literal is needed because the value exceeds int
        // range.
        assertEquals("2.25GB", FormatUtils.formatFileSize(2415919104L));

        File file = tmp.newFile("a.pdf");
        // 2048 zero bytes give a known length for getFileSize to report after the round trip.
        Files.write(file.toPath(), new byte[2048]);
        PDFFileInfo info = FormatUtils.getPdfFileInfo(file);
        info.setSelect(true);
        // Selection and status are set before parceling, so the last assertions show they survive
        // it; -2 is the status whose text is checked at the end.
        info.setStatus(-2);
        // "LIST" extras carry these between AddFileActivity and the pickers.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(new ArrayList<>(Arrays.asList(info)));
        // Writing left the position at the end, so reading must start from 0 again.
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
}
