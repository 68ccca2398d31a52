/*
 * Exercises local file discovery across three parts. FileScanService runs in the foreground and
 * fills PdfFileScanner.pdfFiles; FileSearchActivity is a picker that waits for that scan and lists
 * its results; FileListActivity is a folder browser opened from the picker or on its own. Files
 * are laid on Robolectric's external storage with chosen modification times so that result order
 * can be checked. ListViews are measured and laid out by hand, because they have no rows until
 * then. The scan's state lives in static fields (scanFinished, pdfFiles) read by both the service
 * and the picker, and its end is also posted as an EventBus message that Events counts. Each test
 * that starts the service destroys it at the end.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.service.FileScanService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.download.EventBusHelper;
import app.download.FormatUtils;
import app.download.PdfFileScanner;
import app.storage.Constants;

/** Local files: the scan service, the picker of scanned files and the folder browser. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {

    @Before
    public void freshStart() {
        TestSupport.freshStart();
    }

    /**
     * EventBus subscriber that counts scan-finished messages. Type 99 is the one the tests treat
     * as the end of a scan: exactly one is expected after a full scan, and none after a stopped
     * one.
     */
    public static class Events {
        public int finished;

        @Subscribe
        public void on(EventBusHelper.EventMessage event) {
            if (event.type == 99) {
                finished++;
            }
        }
    }

    /**
     * Creates an empty file at path under dir, making any missing parent folders, and sets its
     * modification time in milliseconds. The times decide the order of scan results, so callers
     * pick them to fix that order.
     */
    static File lay(File dir, String path, long time) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    /** ext/report.pdf (newest), ext/docs/notes.pdf, ext/docs/letter.docx, ext/docs/a.png, ext/.cache/hidden.pdf. */
    static File layStorage() throws Exception {
        // By time, newest to oldest, the files are hidden.pdf (5000000), letter.docx (4000000),
        // report.pdf (3000000), notes.pdf (2000000) and a.png (1000000). hidden.pdf sits in a
        // dot-folder, and the scan test expects it to be left out.
        File ext = Environment.getExternalStorageDirectory();
        lay(ext, "report.pdf", 3000000L);
        lay(ext, "docs/notes.pdf", 2000000L);
        lay(ext, "docs/letter.docx", 4000000L);
        lay(ext, "docs/a.png", 1000000L);
        lay(ext, ".cache/hidden.pdf", 5000000L);
        return ext;
    }

    /**
     * Reduces scanned entries to their paths so that whole lists can be compared with
     * assertEquals.
     */
    static List<String> paths(List<PDFFileInfo> files) {
        List<String> out = new ArrayList<>();
        for (PDFFileInfo file : files) {
            out.add(file.getFilePath());
        }
        return out;
    }

    /** The list's rows, laid out. */
    static List<View> rows(ListView list) {
        // Pending main-looper work runs first. A full-screen measure and layout then makes the
        // ListView create its rows; only rows that fit within 1920 pixels exist afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * Reads the text of the nameId view in each laid-out row, top to bottom, which is adapter
     * order.
     */
    static List<String> names(ListView list, int nameId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return out;
    }

    /**
     * A row counts as ticked only when its tick is visible and its drawable was created from
     * icon_check_select. A visible tick with any other drawable counts as unticked.
     */
    static boolean ticked(View row) {
        ImageView tick = row.findViewById(R.id.item_select);
        return tick.getVisibility() == View.VISIBLE
                && shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.icon_check_select;
    }

    /**
     * Drains the main looper after the click, so that work the click posted has run before the
     * test reads the screen.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the scan service and blocks until PdfFileScanner.scanFinished is set. The caller owns
     * the returned controller and must destroy it.
     */
    static ServiceController<FileScanService> scanToEnd() {
        ServiceController<FileScanService> service = Robolectric.buildService(FileScanService.class).create();
        TestSupport.waitFor(() -> PdfFileScanner.scanFinished);
        return service;
    }

    @Test
    public void scanServiceRunsInForegroundAndListsStorageNewestFirst() throws Exception {
        File ext = layStorage();
        Events events = new Events();
        EventBus.getDefault().register(events);
        ServiceController<FileScanService> service = Robolectric.buildService(FileScanService.class).create();
        // The foreground notification must already be showing when create() returns.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("PDF转换器正在运行", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        TestSupport.waitFor(() -> PdfFileScanner.scanFinished && "本地文件扫描完成".equals(ShadowToast.getTextOfLatestToast()));
        // Newest first: letter.docx, report.pdf, notes.pdf, then a.png. The .cache file is absent,
        // so dot-folders are skipped. The docx and png entries show that the scan list itself is
        // not limited to PDFs.
        assertEquals(Arrays.asList(new File(ext, "docs/letter.docx").getAbsolutePath(),
                new File(ext, "report.pdf").getAbsolutePath(), new File(ext, "docs/notes.pdf").getAbsolutePath(),
                new File(ext, "docs/a.png").getAbsolutePath()), paths(PdfFileScanner.pdfFiles));
        assertEquals(1, events.finished);
        service.destroy();

        // A second scan (the service started again) lists each file once.
        service = scanToEnd();
        // Four, not eight: a second run must not add to the entries left by the first.
        assertEquals(4, PdfFileScanner.pdfFiles.size());
        service.destroy();
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void stoppingTheServiceEndsTheScan() throws Exception {
        File ext = layStorage();
        // Enough in a subfolder that its scan is still running when the scan thread first waits.
        for (int i = 0; i < 300; i++) {
            // Times of 0 to 299 ms keep these files older than every file from layStorage.
            lay(ext, "many/" + i + ".pdf", i);
        }
        Events events = new Events();
        EventBus.getDefault().register(events);
        ServiceController<FileScanService> service = Robolectric.buildService(FileScanService.class).create();
        Thread scan = service.get().scanner.scanThread;
        TestSupport.waitFor(() -> scan.getState() == Thread.State.TIMED_WAITING);
        service.destroy();
        // The three-second cap on join keeps a stuck thread from hanging the test. The thread must
        // then be dead, and no finished message may have been posted.
        scan.join(3000);
        assertFalse(scan.isAlive());
        assertEquals(0, events.finished);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void pickerWaitsForTheScanThenTicksFiltersAndReturnsTicked() throws Exception {
        File ext = layStorage();
        PdfFileScanner.scanFinished = false; // as in a new process: no scan has ended yet
        ArrayList<PDFFileInfo> chosen = new ArrayList<>();
        chosen.add(FormatUtils.getPdfFileInfo(new File(ext, "docs/notes.pdf")));
        // TYPE 0 with a LIST holding notes.pdf opens the picker with that file already ticked.
        Intent intent = new Intent().putExtra("TYPE", 0).putParcelableArrayListExtra("LIST", chosen);
        FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class, intent).setup().get();
        // Before any scan has ended, the picker shows its searching panel and lists no rows.
        assertEquals(View.VISIBLE, activity.llSearch.getVisibility());
        assertEquals(0, rows(activity.lvFile).size());

        ServiceController<FileScanService> service = Robolectric.buildService(FileScanService.class).create();
        // The picker leaves its searching state by itself once the scan started after it ends.
        TestSupport.waitFor(() -> activity.llSearch.getVisibility() == View.GONE);
        assertEquals("PDF文件", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // For TYPE 0 only PDFs are listed, newest first; letter.docx and a.png from the same scan
        // are filtered out. notes.pdf arrives ticked from the LIST extra.
        assertEquals(Arrays.asList("report.pdf", "notes.pdf"), names(activity.lvFile, R.id.item_file_name));
        assertFalse(ticked(rows(activity.lvFile).get(0)));
        assertTrue(ticked(rows(activity.lvFile).get(1)));

        // Ticks report.pdf, then unticks and reticks notes.pdf, leaving both ticked.
        click(rows(activity.lvFile).get(0));
        click(rows(activity.lvFile).get(1));
        click(rows(activity.lvFile).get(1));
        // The filter ignores case: NOTE finds notes.pdf. Clearing it brings both rows back with
        // their ticks kept.
        activity.etSearch.setText("NOTE");
        assertEquals(Arrays.asList("notes.pdf"), names(activity.lvFile, R.id.item_file_name));
        activity.etSearch.setText("");
        assertEquals(Arrays.asList("report.pdf", "notes.pdf"), names(activity.lvFile, R.id.item_file_name));
        assertTrue(ticked(rows(activity.lvFile).get(0)) && ticked(rows(activity.lvFile).get(1)));

        // Confirming finishes the picker with result code 0xC9 and returns the ticked files in
        // list order.
        click(activity.findViewById(R.id.btn_sure));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0xC9, shadow.getResultCode());
        ArrayList<PDFFileInfo> back = shadow.getResultIntent().getParcelableArrayListExtra("LIST");
        assertEquals(Arrays.asList(new File(ext, "report.pdf").getAbsolutePath(),
                new File(ext, "docs/notes.pdf").getAbsolutePath()), paths(back));
        service.destroy();
    }

    @Test
    public void browserFromThePickerOpensFoldersTicksAndReturnsTheMap() throws Exception {
        File ext = layStorage();
        File download = new File(Constants.downloadPath);
        // The sdCardPath and wxPath folders are made to exist before the browser lists its roots.
        new File(Constants.sdCardPath).mkdirs();
        new File(Constants.wxPath).mkdirs();
        File inner = lay(download, "Books/a.pdf", 1000L);
        lay(download, "b.pdf", 1000L);
        lay(download, "c.docx", 1000L);
        lay(download, ".hidden.pdf", 1000L);
        ServiceController<FileScanService> service = scanToEnd();
        Intent open = new Intent().putExtra("TYPE", 0).putParcelableArrayListExtra("LIST", new ArrayList<>());
        FileSearchActivity picker = Robolectric.buildActivity(FileSearchActivity.class, open).setup().get();
        // report.pdf is ticked in the picker first, so the browser's result must also carry the
        // picker's ticks.
        click(rows(picker.lvFile).get(names(picker.lvFile, R.id.item_file_name).indexOf("report.pdf")));

        click(picker.findViewById(R.id.ibtn2));
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(FileListActivity.class.getName(), started.intent.getComponent().getClassName());
        FileListActivity browser = Robolectric.buildActivity(FileListActivity.class, started.intent).setup().get();
        TextView title = browser.findViewById(R.id.tv_title);
        assertEquals("分类", title.getText().toString());
        List<String> roots = names(browser.mFileListView, R.id.item_name);
        // Root order is checked only by relative index, so other roots may sit between these. The
        // storage-card root must not appear.
        assertTrue(roots.indexOf("手机") == 0 && roots.indexOf("微信") > 0 && roots.indexOf("Download") > roots.indexOf("微信"));
        assertFalse(roots.contains("存储卡"));

        // Download shows Books and b.pdf, folder first. c.docx is left out for TYPE 0, and
        // .hidden.pdf is left out because of its dot name.
        browser.mFileListView.performItemClick(null, roots.indexOf("Download"), 0);
        assertEquals(Constants.downloadPath, title.getText().toString());
        assertEquals(Arrays.asList("Books", "b.pdf"), names(browser.mFileListView, R.id.item_name));
        // Position 0 opens Books, and the next click at position 0 ticks its a.pdf.
        browser.mFileListView.performItemClick(null, 0, 0);
        assertEquals(inner.getParent(), title.getText().toString());
        browser.mFileListView.performItemClick(null, 0, 0);
        assertTrue(ticked(rows(browser.mFileListView).get(0)));
        // Each title tap goes up one level: from Books to Download, then from Download to the
        // roots.
        click(title);
        assertEquals(Constants.downloadPath, title.getText().toString());
        click(title);
        assertEquals("分类", title.getText().toString());

        // text_right returns code 200 with a map from path to true. It holds both the browser's
        // own tick and the report.pdf ticked earlier in the picker.
        click(browser.findViewById(R.id.text_right));
        assertEquals(200, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        HashMap<String, Boolean> expected = new HashMap<>();
        expected.put(inner.getPath(), true);
        expected.put(new File(ext, "report.pdf").getAbsolutePath(), true);
        assertEquals(expected, result.getSerializableExtra("LIST"));

        // Given the browser's answer to request 13, the picker finishes with 0xCA and passes the
        // same map on.
        shadowOf(picker).receiveResult(started.intent, 200, result);
        assertTrue(picker.isFinishing());
        assertEquals(0xCA, shadowOf(picker).getResultCode());
        assertEquals(expected, shadowOf(picker).getResultIntent().getSerializableExtra("LIST"));
        service.destroy();
    }

    @Test
    public void browserFiltersByTypeAndBackGoesUpThenToRootsThenCloses() throws Exception {
        File download = new File(Constants.downloadPath);
        lay(download, "Books/Old/x.doc", 1000L);
        lay(download, "b.pdf", 1000L);
        lay(download, "c.docx", 1000L);
        // TYPE 1 opens the browser directly, with no LIST extra.
        Intent open = new Intent().putExtra("TYPE", 1);
        FileListActivity browser = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        TextView title = browser.findViewById(R.id.tv_title);
        click(title);
        assertEquals("分类", title.getText().toString());
        int root = names(browser.mFileListView, R.id.item_name).indexOf("Download");

        browser.mFileListView.performItemClick(null, root, 0);
        // With TYPE 1, c.docx is listed and b.pdf is not, and the docx row starts unticked.
        assertEquals(Arrays.asList("Books", "c.docx"), names(browser.mFileListView, R.id.item_name));
        assertFalse(ticked(rows(browser.mFileListView).get(1)));
        // Two clicks at position 0 open Books, then Old, which lists only x.doc.
        browser.mFileListView.performItemClick(null, 0, 0);
        browser.mFileListView.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("x.doc"), names(browser.mFileListView, R.id.item_name));
        // Back climbs one folder at a time, from Old to Books to Download to the roots, and does
        // not finish the activity on the way.
        browser.onBackPressed();
        assertEquals(Constants.downloadPath + "/Books", title.getText().toString());
        browser.onBackPressed();
        browser.onBackPressed();
        assertEquals("分类", title.getText().toString());
        assertFalse(browser.isFinishing());

        // Back at the roots, a root opens afresh.
        browser.mFileListView.performItemClick(null, root, 0);
        browser.mFileListView.performItemClick(null, 0, 0);
        assertEquals(Constants.downloadPath + "/Books", title.getText().toString());
        // From Books, three backs reach Download, then the roots, then close the browser. No depth
        // is left over from the first visit.
        browser.onBackPressed();
        browser.onBackPressed();
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
