/*
 * Tests FileFragment inside MainActivity with real server data. signInWith signs in, and for each
 * name/type pair convert uploads a small PDF, starts its conversion and polls the result, twice by
 * default, which leaves a finished output; zero polls leave it waiting. Helpers advance the main
 * looper's clock 200 ms per poll so animations end, end the refresh spinner's animation by
 * reflection, and dispatch swipe gestures. The tests cover ten-row paging, search and type filter,
 * manage mode, multi-delete, download and share, the swipe row menu with rename and delete, and
 * preview with its storage permission.
 */
package com.beltavan.pdfconvert.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.MainActivity;
import com.beltavan.pdfconvert.ui.activity.PreviewActivity;
import com.beltavan.pdfconvert.ui.component.SwipeListLayout;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;
import com.beltavan.pdfconvert.ui.dialog.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.download.EventBusHelper;
import app.download.PathUtil;
import ui.dialog.ProgressDialogManager;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The files tab: list and paging, search and filter, manage mode, row actions, share, preview. */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    @Before
    public void freshStart() {
        // Runs before every test so each starts from TestSupport's starting state.
        TestSupport.freshStart();
    }

    /**
     * The test's own client, separate from ApiClient's, so setting up server data never goes
     * through the app.
     */
    final OkHttpClient http = new OkHttpClient();
    String ukey;

    /** Signs in and makes finished conversions on the server, oldest first: name -> type. */
    void signInWith(String phone, String... nameTypes) throws Exception {
        ukey = TestSupport.signIn(phone).getUkey();
        // nameTypes alternates name and type: ("alpha","pdf2txt","beta","pdf2word") makes alpha
        // first, then beta, so beta is newest and is listed first.
        for (int i = 0; i < nameTypes.length; i += 2) {
            convert(nameTypes[i], nameTypes[i + 1], 2);
        }
    }

    /** Uploads name.pdf, starts its conversion and polls its result `polls` times. */
    void convert(String name, String type, int polls) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("ukey", ukey)
                .addFormDataPart("file", name + ".pdf", RequestBody.create(MediaType.parse("application/pdf"), TestSupport.pdf("text of " + name)))
                .build();
        // Set to 1000 before every upload, so a long run of uploads, such as the paging test's
        // eleven, stays within the account's allowance.
        BackendServer.setAllowance(1000);
        String key = call("file/upload", body).get("file_key").getAsString();
        call("convert/start", new FormBody.Builder().add("ukey", ukey).add("file_key", key).add("type", type).build());
        for (int i = 0; i < polls; i++) {
            call("convert/result", new FormBody.Builder().add("ukey", ukey).add("file_key", key).build());
        }
    }

    JsonObject call(String path, RequestBody body) throws Exception {
        String json = http.newCall(new Request.Builder().url(TestSupport.baseUrl() + path).post(body).build()).execute().body().string();
        return new Gson().fromJson(json, JsonObject.class);
    }

    static List<String> names(List<PDFFileInfo> files) {
        return files.stream().map(PDFFileInfo::getName).collect(Collectors.toList());
    }

    /** Waits, letting the main looper's clock run on so that view animations end. */
    static void until(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock 200 ms and runs what falls due, so posted
            // delays and animations progress while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * Robolectric draws nothing, so a view's own onAnimationEnd never runs: this ends the refresh
     * spinner's animation as drawing would, which is when SwipeRefreshLayout calls onRefresh.
     */
    static void endSpinner(FileFragment f) {
        // One idle pass first lets the spinner's animation start, so ending it has something to
        // end.
        until(() -> true);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(f.xrefreshview, "mCircleView"), "onAnimationEnd");
    }

    /** A finger put down at one point, moved in five steps to another and lifted there. */
    static void move(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Five moves 10 ms apart: from (100,200) to (100,100), y goes 180, 160, 140, 120, 100, and
        // the lift comes at t + 60.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    MainActivity main;
    FileFragment f;

    /** The main screen on the files tab, its first page loaded. */
    void openFilesTab(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        f = main.fileFragment;
        main.tabDir.performClick();
        // Waits for both the row count and the end of the refresh, since rows can appear before
        // the spinner stops. Selection 0 then puts the list at its top, so list positions match
        // child indexes.
        until(() -> f.displayList.size() == rows && !f.xrefreshview.isRefreshing());
        f.lvFile.setSelection(0);
        until(() -> true);
    }

    View row(int position, int id) {
        // The ListView's children are only its visible rows, so the list position is shifted by
        // the first visible position to find the child.
        return f.lvFile.getChildAt(position - f.lvFile.getFirstVisiblePosition()).findViewById(id);
    }

    void click(View view) {
        view.performClick();
        // Advancing the clock after each click keeps tests from depending on how close together
        // two clicks are.
        until(() -> true); // lets ButterKnife's debouncing take the next click
    }

    @Test
    public void tabShowLoadsPageOnePullReloadsAndPagingEndsOnAnEmptyPage() throws Exception {
        signInWith("13800008001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        f = main.fileFragment;
        // No tab click here: building MainActivity already starts the fragment's auto refresh,
        // whose load runs only once the spinner's animation ends.
        endSpinner(f); // the auto refresh of the tab's first build
        until(() -> !f.xrefreshview.isRefreshing());
        // With no conversions yet, the first page is empty, so the empty view shows with the
        // download folder note.
        assertEquals(View.VISIBLE, f.mEmptyView.getVisibility());
        assertEquals("下载的文件位于" + PathUtil.getDownloadDir(), f.tvNote.getText().toString());

        // Eleven outputs fill page one with ten rows, newest first (doc11 down to doc2), and leave
        // doc1 for page two.
        for (int i = 1; i <= 11; i++) {
            convert("doc" + i, "pdf2txt", 2);
        }
        // Message 101 switches to the files tab, which reloads page one.
        EventBusHelper.post(new EventBusHelper.EventMessage(101));
        until(() -> f.displayList.size() == 10);
        assertEquals("doc11", f.displayList.get(0).getName());
        assertEquals(View.GONE, f.mEmptyView.getVisibility());
        // A refresh started in code takes the footers off; the page it loads puts the loading one back.
        f.xrefreshview.autoRefresh();
        endSpinner(f);
        until(() -> !f.xrefreshview.isRefreshing());
        assertEquals(1, f.lvFile.getFooterViewsCount());

        f.lvFile.setSelection(f.lvFile.getCount() - 1);
        until(() -> true);
        // Dragging up from y 200 to 100 at the list's end loads the next page, adding doc1 as the
        // eleventh row.
        move(f.xrefreshview, 100, 200, 100, 100);
        until(() -> f.displayList.size() == 11 && !f.xrefreshview.isLoading);
        assertEquals("doc1", f.displayList.get(10).getName());
        // The next load gets an empty page: the load listener is removed, the no-more footer shows
        // and pageIndex stops at 3, so a further drag loads nothing.
        move(f.xrefreshview, 100, 200, 100, 100);
        until(() -> f.xrefreshview.mOnLoadListener == null);
        until(() -> true);
        assertEquals(3, f.pageIndex);
        assertTrue(TestSupport.texts(f.lvFile).contains("没有更多了"));
        move(f.xrefreshview, 100, 200, 100, 100);
        assertEquals(3, f.pageIndex);

        convert("doc12", "pdf2txt", 2);
        f.lvFile.setSelection(0);
        until(() -> true);
        // Dragging down from the top pulls to refresh; the reload returns to page one with doc12
        // newest and pageIndex back at 1.
        move(f.xrefreshview, 100, 20, 100, 220);
        endSpinner(f);
        until(() -> f.displayList.size() == 10 && f.displayList.get(0).getName().equals("doc12"));
        assertEquals(1, f.pageIndex);
    }

    @Test
    public void searchesByNameAndFiltersByOutputTypeThenAllAgain() throws Exception {
        signInWith("13800008002", "alpha", "pdf2txt", "beta", "pdf2word", "gamma", "pdf2txt");
        openFilesTab(3);
        // The name search ignores case, so "ALP" finds alpha; emptying it restores all three rows,
        // newest first.
        f.etSearch.setText("ALP");
        assertEquals(Arrays.asList("alpha"), names(f.displayList));
        f.etSearch.setText("");
        assertEquals(Arrays.asList("gamma", "beta", "alpha"), names(f.displayList));

        click(f.tvSelectType);
        // The TXT filter keeps only the pdf2txt outputs, gamma and alpha, and shows TXT as the
        // selected type.
        click(f.fileTypeDialog.findViewById(R.id.file_type_txt));
        assertEquals("TXT", f.tvSelectType.getText().toString());
        assertEquals(Arrays.asList("gamma", "alpha"), names(f.displayList));
        click(f.tvSelectType);
        click(f.fileTypeDialog.findViewById(R.id.file_type_all));
        assertEquals("所有文件", f.tvSelectType.getText().toString());
        assertEquals(3, f.displayList.size());
        click(f.tvSelectType); // shows again with "all" marked, and only it
        // The marked option carries a right-hand compound drawable (index 2), and the others carry
        // none.
        assertTrue(((RadioButton) f.fileTypeDialog.findViewById(R.id.file_type_all)).getCompoundDrawables()[2] != null);
        assertTrue(((RadioButton) f.fileTypeDialog.findViewById(R.id.file_type_txt)).getCompoundDrawables()[2] == null);
    }

    @Test
    public void manageModeSelectsAllOrNoneAndCancelLeavesItWithNothingSelected() throws Exception {
        signInWith("13800008003", "a", "pdf2txt", "b", "pdf2txt");
        openFilesTab(2);
        click(f.tvManager);
        assertEquals("完成", f.tvManager.getText().toString());
        assertEquals(View.VISIBLE, main.llManager.getVisibility());
        assertEquals(View.GONE, main.llMainTab.getVisibility());
        // 全选 toggles: the first tap selects every row and the second clears them all.
        click(main.btnSelectAll);
        assertTrue(f.displayList.get(0).isSelect() && f.displayList.get(1).isSelect());
        click(main.btnSelectAll);
        assertTrue(!f.displayList.get(0).isSelect() && !f.displayList.get(1).isSelect());
        click(row(1, R.id.item_select));
        assertTrue(f.displayList.get(1).isSelect());
        click(main.btnSelectAll);

        // Cancel leaves manage mode, clears every selection whatever 全选 did last, hides the row
        // checkboxes and shows the tab bar again.
        click(main.findViewById(R.id.btn_cancel));
        assertEquals("管理", f.tvManager.getText().toString());
        assertEquals(View.GONE, main.llManager.getVisibility());
        assertTrue(!f.adapter.isEditMode() && !f.displayList.get(1).isSelect());
        assertEquals(View.GONE, row(1, R.id.item_select).getVisibility());
        // Back in manage mode, the first tap of 全选 selects all.
        click(f.tvManager);
        // The button label is reset on entering manage mode, so the toggle starts from select-all
        // again.
        assertEquals("全选", main.btnSelectAll.getText());
        click(main.btnSelectAll);
        assertTrue(f.displayList.get(0).isSelect() && f.displayList.get(1).isSelect());
    }

    @Test
    public void deletingNonAdjacentSelectedRowsRemovesExactlyThose() throws Exception {
        signInWith("13800008004", "a", "pdf2txt", "b", "pdf2txt", "c", "pdf2txt", "d", "pdf2txt");
        openFilesTab(4);
        click(f.tvManager);
        // Newest first, rows 0 and 2 are d and b; deleting them leaves c and a, both in the list
        // and on the server.
        click(row(0, R.id.item_select));
        click(row(2, R.id.item_select));
        click(main.findViewById(R.id.btn_file_delete));
        until(() -> f.displayList.size() == 2);
        assertEquals(Arrays.asList("c", "a"), names(f.displayList));
        assertEquals(2, call("file/list", new FormBody.Builder().add("ukey", ukey).build()).getAsJsonArray("data").size());
    }

    @Test
    public void rowDownloadsItsOutputThenSharesItDownloadingAMissingCopyFirst() throws Exception {
        signInWith("13800008005", "gone", "pdf2txt", "report", "pdf2txt");
        // Zero polls leave this conversion waiting; being newest it is row 0, showing the waiting
        // status in the progress colour.
        convert("later", "pdf2word", 0);
        openFilesTab(3);
        TextView status = (TextView) row(0, R.id.item_progress);
        assertEquals("等待转换", status.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.convert_progrss), status.getCurrentTextColor());

        // An output the server no longer has: its error answer is not saved as the file.
        call("file/delete", new FormBody.Builder().add("ukey", ukey).add("id", f.displayList.get(2).getId()).build());
        click(row(2, R.id.tv_download));
        until(() -> !ProgressDialogManager.getInstance().showing);
        assertFalse(new File(PathUtil.getDownloadDir(), "gone.txt").exists());

        File local = new File(PathUtil.getDownloadDir(), "report.txt");
        click(row(1, R.id.tv_download));
        // Waits for both the file and the share button, which shows only once the output is stored
        // locally.
        until(() -> local.exists() && row(1, R.id.tv_share).getVisibility() == View.VISIBLE);

        click(row(1, R.id.tv_share));
        ShareDialog share = f.adapter.shareDialog;
        assertEquals("report", share.tvShareFileName.getText().toString());
        click(share.findViewById(R.id.tv_weixin));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(share.findViewById(R.id.tv_qq));
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        // With QQ installed and the local copy deleted, sharing has to download the file again
        // before it can share.
        assertTrue(local.delete());
        // With the server out of reach, the share's download fails and says so.
        String output = f.displayList.get(1).output_file;
        f.displayList.get(1).output_file = "http://127.0.0.1:1/";
        click(share.findViewById(R.id.tv_qq));
        until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        f.displayList.get(1).output_file = output;
        click(share.findViewById(R.id.tv_qq));
        until(() -> local.exists() && !share.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent; its stream is a
        // FileProvider content URI for the file in the download folder.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.beltavan.pdfconvert.fileprovider/external/PDFConvert/download/report.txt", uri.toString());
    }

    @Test
    public void rowMenuOpensByArrowAndSwipeRenamesRefusingAnEmptyNameAndDeletes() throws Exception {
        signInWith("13800008006", "one", "pdf2txt", "two", "pdf2txt");
        openFilesTab(2);
        // The arrow opens row 1's menu and sets the static openMenuPosition to 1; a second tap
        // closes it again.
        click(row(1, R.id.item_open));
        assertEquals(1, FileFragment.openMenuPosition);
        assertEquals(SwipeListLayout.Status.Open, ((SwipeListLayout) row(1, R.id.sll_main)).status);
        click(row(1, R.id.item_open));
        assertEquals(SwipeListLayout.Status.Close, ((SwipeListLayout) row(1, R.id.sll_main)).status);
        // A leftward swipe from x 250 to 100 at y 36, within the first row, opens row 0's menu and
        // moves openMenuPosition to 0.
        move(f.lvFile, 250, 36, 100, 36);
        until(() -> FileFragment.openMenuPosition == 0);
        assertEquals(SwipeListLayout.Status.Open, ((SwipeListLayout) row(0, R.id.sll_main)).status);

        click(row(0, R.id.tv_rename));
        CommonDialog rename = f.adapter.renameDialog;
        assertEquals("two", rename.etContent.getText().toString());
        rename.etContent.setText(" ");
        // A blank name is refused with a toast; the next rename click shows the dialog again.
        click(rename.btnPositive);
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        click(row(0, R.id.tv_rename));
        rename.etContent.setText("two-b");
        click(rename.btnPositive);
        until(() -> ((TextView) row(0, R.id.item_file_name)).getText().toString().equals("two-b"));
        // notifyDataSetChanged rebinds the rows from displayList, so the new name has to be held
        // in the data and not only on the view.
        f.adapter.notifyDataSetChanged(); // a redraw keeps the new name
        until(() -> true);
        assertEquals("two-b", ((TextView) row(0, R.id.item_file_name)).getText().toString());

        // Row 1 is "one"; deleting it leaves two-b alone in the list and on the server, which also
        // shows the rename reached the server.
        click(row(1, R.id.tv_del));
        until(() -> f.displayList.size() == 1);
        assertEquals("two-b", call("file/list", new FormBody.Builder().add("ukey", ukey).build())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void downloadedRowOpensInPreviewOnceStorageIsGrantedAndClosesWhenRefused() throws Exception {
        signInWith("13800008007", "notes", "pdf2txt");
        openFilesTab(1);
        click(row(0, R.id.tv_download));
        until(() -> row(0, R.id.tv_share).getVisibility() == View.VISIBLE);
        // Tapping the name of a downloaded row starts PreviewActivity with the file name as the
        // TYPE extra.
        click(row(0, R.id.item_file_name));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("notes", open.getStringExtra("TYPE"));
        PreviewActivity granted = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        // Preview reads the file only after the storage answer: granted, the reader shows the
        // PDF's text; refused, it toasts and finishes.
        answer(granted, PackageManager.PERMISSION_GRANTED);
        assertTrue(granted.readerView.contentView.getText().toString().contains("text of notes"));

        PreviewActivity refused = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        answer(refused, PackageManager.PERMISSION_DENIED);
        assertEquals("请允许使用读取权限", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    /** Answers the storage permission request the screen made, as the system would. */
    static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same result, sent with the request's own code so the
        // activity matches it to its request.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }
}
