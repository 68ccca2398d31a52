/*
 * Drives AddFileActivity end to end against BackendServer. chosen() gets the launch intent by
 * clicking a grid cell in PdfConvertFragment, withFiles() opens the screen and feeds it files as
 * the search screen's result, and click() and waitUntil() advance the main looper and its clock
 * while uploads and status polls run. Results are read from the activity's fields, its list rows,
 * the EventBus messages caught by Events, and the output the server lists for the newest
 * conversion.
 */
package com.beltavan.pdfconvert.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;
import com.beltavan.pdfconvert.ui.fragment.PdfConvertFragment;
import com.google.gson.JsonObject;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.download.EventBusHelper;
import app.download.FormatUtils;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ui.dialog.LoadingSpinnerDialog;

/** Choosing files, uploading them and following their conversion on AddFileActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddFileActivityTest {

    /**
     * Subscriber kept per test; it records the type of every EventMessage, in order, however many
     * are posted.
     */
    public static class Events {
        public final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventBusHelper.EventMessage message) {
            types.add(message.type);
        }
    }

    /**
     * Registered in listen after freshStart made a new default bus, and unregistered afterwards so
     * the bus drops this test's subscriber.
     */
    final Events events = new Events();

    @Before
    public void listen() {
        TestSupport.freshStart();
        EventBusHelper.register(events);
    }

    @After
    public void stopListening() {
        EventBusHelper.unregister(events);
    }

    /** The newest conversion's output, fetched by the address the files tab downloads from. */
    static byte[] newestOutput(String ukey) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // file/list answers for the ukey; the first entry is taken as the newest, which these
        // tests rely on.
        JsonObject list = TestSupport.post(http, TestSupport.baseUrl() + "file/list", new FormBody.Builder().add("ukey", ukey).build());
        String url = list.getAsJsonArray("data").get(0).getAsJsonObject().get("output_file").getAsString();
        // output_file is a full URL, fetched with a plain GET and read as raw bytes.
        return http.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void convertsOnePdfToItsTextThenOpensTheFilesTab() throws Exception {
        String ukey = TestSupport.signIn("13900070001").getUkey();
        // With an allowance of 100 the conversion goes through;
        // usedUpConversionsOfferMembershipOncePerStart sets 0 to see the refusal.
        BackendServer.setAllowance(100);
        // TYPE_PDF position 4 is the conversion whose output is the PDF's text, as the last
        // assertion checks.
        AddFileActivity activity = withFiles(chosen(PdfConvertFragment.TYPE_PDF, 4), file("one.pdf"));
        // Once files are added, the ViewSwitcher shows the list's container instead of the empty
        // state.
        assertSame(activity.rvFile.getParent(), activity.vs.getCurrentView());
        assertTrue(TestSupport.texts(row(activity, 0)).contains("one.pdf"));

        click(activity.findViewById(R.id.tv_start));
        // The activity finishes itself when the job ends; waiting on isFinishing covers the
        // upload, the start and the status polls.
        waitUntil(activity::isFinishing);
        assertEquals("转换完成", activity.fileList.get(0).getStatusStr());
        assertFalse(activity.convertDialog.isShowing());
        assertTrue(events.types.contains(101));
        assertEquals("content of one.pdf", new String(newestOutput(ukey), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void mergesEveryFileAsOneJob() throws Exception {
        String ukey = TestSupport.signIn("13900070002").getUkey();
        BackendServer.setAllowance(100);
        // TYPE_TOOLS position 2 merges all files into one job, so the activity holds one fileKey
        // for the batch while each row's own key stays null.
        AddFileActivity activity = withFiles(chosen(PdfConvertFragment.TYPE_TOOLS, 2),
                file("m1.pdf", "m1 page 1", "m1 page 2"), file("m2.pdf", "m2 page 1"));

        click(activity.findViewById(R.id.tv_start));
        waitUntil(activity::isFinishing);
        assertNotNull(activity.fileKey);
        for (PDFFileInfo info : activity.fileList) {
            assertNull(info.getFileKey());
            assertEquals("转换完成", info.getStatusStr());
        }
        assertTrue(events.types.contains(101));
        // Reading the output page by page shows that file order and page order are both kept: m1's
        // two pages, then m2's one.
        try (PDDocument merged = Loader.loadPDF(newestOutput(ukey))) {
            List<String> pages = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            // PDFBox counts pages from 1, so setting both start and end page to i extracts exactly
            // page i.
            for (int i = 1; i <= merged.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                pages.add(stripper.getText(merged).trim());
            }
            assertEquals(Arrays.asList("m1 page 1", "m1 page 2", "m2 page 1"), pages);
        }
    }

    @Test
    public void removingTheLastRowShowsTheEmptyState() throws Exception {
        // Removing rows is local, so no sign-in is done here.
        AddFileActivity activity = withFiles(chosen(PdfConvertFragment.TYPE_PDF, 0), file("r1.pdf"), file("r2.pdf"));

        // Row 1 goes first so row 0 keeps its position for the next removal; with one row left the
        // list container still shows. performClick without idling suffices because the removal
        // takes effect at once.
        row(activity, 1).findViewById(R.id.iv_del).performClick();
        assertSame(activity.rvFile.getParent(), activity.vs.getCurrentView());
        // Removing the last row flips the ViewSwitcher to ll_empty.
        row(activity, 0).findViewById(R.id.iv_del).performClick();
        assertTrue(activity.fileList.isEmpty());
        assertEquals(R.id.ll_empty, activity.vs.getCurrentView().getId());
    }

    @Test
    public void usedUpConversionsOfferMembershipOncePerStart() throws Exception {
        TestSupport.signIn("13900070004");
        // With allowance 0 the server refuses the uploads, so both rows end failed.
        BackendServer.setAllowance(0);
        AddFileActivity activity = withFiles(chosen(PdfConvertFragment.TYPE_PDF, 0), file("u1.pdf"), file("u2.pdf"));
        click(activity.findViewById(R.id.tv_start));
        // processedCount reaching 2 means both files got an answer; the activity does not finish
        // in this case, as the last assertion shows.
        waitUntil(() -> activity.processedCount == 2);
        assertEquals("上传失败", activity.fileList.get(0).getStatusStr());
        assertEquals("上传失败", activity.fileList.get(1).getStatusStr());
        // Only ShowVipRecDialog instances are counted; one offer for two refused files shows it
        // appears once per start.
        List<Dialog> offers = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ShowVipRecDialog).collect(Collectors.toList());
        assertEquals(1, offers.size());

        Dialog offer = offers.get(0);
        click(offer.findViewById(R.id.btn_new_vip));
        // getNextStartedActivity consumes the intent, so a later call would not see it again.
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(offer.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVanishedFileFailsItsUploadAndTheOthersConvert() throws Exception {
        TestSupport.signIn("13900070005");
        BackendServer.setAllowance(100);
        File gone = file("gone.pdf");
        AddFileActivity activity = withFiles(chosen(PdfConvertFragment.TYPE_PDF, 0), file("kept.pdf"), gone);
        // The file was listed while it existed and is deleted before the start, so only its upload
        // fails.
        assertTrue(gone.delete());

        click(activity.findViewById(R.id.tv_start));
        waitUntil(activity::isFinishing);
        assertEquals("转换完成", activity.fileList.get(0).getStatusStr());
        assertEquals("上传失败", activity.fileList.get(1).getStatusStr());
        LoadingSpinnerDialog spinner = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingSpinnerDialog) {
                spinner = (LoadingSpinnerDialog) dialog;
            }
        }
        // The spinner's last text counts both files, so the failed upload still advances the
        // counter, and the spinner must be dismissed at the end.
        assertEquals("上传文件中:2/2", spinner.messageView.getText().toString());
        assertFalse(spinner.isShowing());
        assertTrue(events.types.contains(101));
    }

    @Test
    public void refusedStartsAndUnreadableInputsMarkTheFilesFailed() throws Exception {
        // The server knows no CAD conversion (its type key is empty); PDFBox reads no PDF in this file.
        TestSupport.signIn("13900070006");
        BackendServer.setAllowance(100);
        File notPdf = file("plan.dwg");
        Files.write(notPdf.toPath(), "not a PDF".getBytes(StandardCharsets.UTF_8));
        // Each intent gets its own activity with the same unreadable file.
        for (Intent intent : new Intent[]{chosen(PdfConvertFragment.TYPE_TO_PDF, 5), chosen(PdfConvertFragment.TYPE_PDF, 4)}) {
            AddFileActivity failed = withFiles(intent, notPdf);
            click(failed.findViewById(R.id.tv_start));
            // Waiting on status 3 rather than a fixed time makes the check independent of how long
            // the refusal or the poll takes.
            waitUntil(() -> failed.fileList.get(0).getStatus() == 3);
            // get(1) is the row's second visible text, after the file name.
            assertEquals("转换失败", TestSupport.texts(row(failed, 0)).get(1));
        }

        // Another account signs in while the merge uploads: its start of the batch is refused.
        TestSupport.signIn("13900070007");
        AddFileActivity merge = withFiles(chosen(PdfConvertFragment.TYPE_TOOLS, 2), file("a.pdf"), file("b.pdf"));
        // performClick without idling, so the upload's answer is still queued on the main looper
        // when the next sign-in replaces the saved login.
        merge.findViewById(R.id.tv_start).performClick();
        TestSupport.signIn("13900070008"); // before the main looper hands on the upload's answer
        // finishedCount 1 means the single merge job ended, and its failure is shared by both
        // rows.
        waitUntil(() -> merge.finishedCount == 1);
        for (PDFFileInfo info : merge.fileList) {
            assertEquals("转换失败", info.getStatusStr());
        }
    }

    /** The intent the convert tab's grid starts for the conversion at this position of a page. */
    static Intent chosen(int page, int position) {
        // A bare FragmentActivity hosts the fragment; commitNow adds it synchronously so gv exists
        // before the click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PdfConvertFragment fragment = PdfConvertFragment.newInstance(page);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's item listener starts the conversion screen; the intent is read back from
        // the host instead of being launched.
        fragment.gv.performItemClick(null, position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the screen and adds the files as FileSearchActivity answers its ticked list. */
    static AddFileActivity withFiles(Intent intent, File... files) {
        // setup() runs the full lifecycle before tv_add is clicked.
        AddFileActivity activity = Robolectric.buildActivity(AddFileActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.tv_add));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileSearchActivity.class.getName(), search.getComponent().getClassName());
        ArrayList<PDFFileInfo> ticked = new ArrayList<>();
        for (File file : files) {
            ticked.add(FormatUtils.getPdfFileInfo(file));
        }
        // Delivered to the activity's result handling with request code 0xC9 and result code 0;
        // the LIST extra carries the PDFFileInfo list through a Parcel, as UtilsTest checks.
        shadowOf(activity).receiveResult(search, 0xC9, new Intent().putExtra("LIST", ticked));
        return activity;
    }

    /** A PDF in storage, its pages holding these texts, or "content of <name>" on one page. */
    static File file(String name, String... pages) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs is there because the storage folder may not exist yet in a new test.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), TestSupport.pdf(pages.length > 0 ? pages : new String[]{"content of " + name}));
        return file;
    }

    static View row(AddFileActivity activity, int position) {
        // Builds a new row view from the adapter with no recycled view, so it shows current data
        // even if the list was never laid out.
        return activity.adapter.getView(position, null, activity.rvFile);
    }

    static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper and its clock (the status polls wait 2 s) until done. */
    static void waitUntil(BooleanSupplier done) {
        TestSupport.waitFor(() -> {
            // Each round advances the looper's clock by 500 ms, so a 2-second poll fires after
            // about four rounds, while waitFor's real 10-second limit still applies.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }
}
