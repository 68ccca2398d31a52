/*
 * Exercises the app update flow through MainActivity and AppUpdater against BackendServer. The
 * update dialog appears when the server's version code is higher. Its positive button checks free
 * storage, then downloads the APK with DownloadManager under a progress dialog. The finished file
 * leads to the unknown-sources permission and then an install intent through the FileProvider. The
 * other cases cover a partial file on disk, an empty link, too little space and a version that is
 * not newer.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.VersionBean;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import app.download.AppUpdater;
import app.download.DownloadManager;
import app.download.PathUtil;
import backend.BackendServer;
import okhttp3.OkHttpClient;

/** The in-app update: the server's newer version is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void freshStart() {
        TestSupport.freshStart();
    }

    @Test
    public void newerVersionDownloadsThenAsksAndInstalls() {
        // Registers ample free blocks for the storage directory; without it the storage check
        // fails, as tooLittleStorageOnlyToasts shows.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainActivity activity = MainActivityTest.open("13900050021");
        CommonDialog update = activity.updateDialog;
        assertTrue(update.isShowing());
        assertTrue(update.tvContent.getText().toString().contains("修复已知问题"));
        // The stand-in's APK is tiny and local: hold its download until the progress dialog exists,
        // as a real download's bytes would come after it.
        CompletableFuture<Void> shown = new CompletableFuture<>();
        DownloadManager downloads = DownloadManager.getInstance();
        assertEquals(600000, downloads.client.readTimeoutMillis());
        OkHttpClient plain = downloads.client;
        // The client is a mutable field, so the test swaps in a copy whose interceptor holds every
        // request until shown completes; plain is kept to put back afterwards.
        downloads.client = plain.newBuilder().addInterceptor(chain -> {
            // join blocks OkHttp's thread, not the main one, so the main looper can still show the
            // progress dialog.
            shown.join();
            return chain.proceed(chain.request());
        }).build();
        try {
            MainActivityTest.click(update.btnPositive);
            // Asserted while the download is held, so the dialog is seen before completion can
            // dismiss it.
            assertTrue(AppUpdater.downloadDialog.isShowing());
            shown.complete(null);
            // waitFor idles the main looper until the install question, an AlertDialog, is the
            // latest dialog.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            // Completing an already completed future does nothing, so this only matters when an
            // assertion failed; it keeps OkHttp's thread from staying blocked, and later tests get
            // the original client back.
            shown.complete(null);
            downloads.client = plain;
        }
        assertFalse(AppUpdater.downloadDialog.isShowing());
        // The progress text reached 100% before the dialog was dismissed.
        assertEquals("100%", AppUpdater.downloadDialog.mDownloadProgressTv.getText().toString());
        assertTrue(new File(PathUtil.getDownloadDir(), "1.apk").length() > 0);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        MainActivityTest.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Request code 10 and the unknown-app-sources action show that install permission is asked
        // for before any install.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());

        // The permission is granted before the result arrives, so the result handling goes on to
        // the install intent.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = MainActivityTest.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI belongs to the app's FileProvider, and the read grant lets the installer
        // open it.
        assertEquals("com.beltavan.pdfconvert.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void apkLeftByAnEarlierTryIsFetchedAgain() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainActivity activity = MainActivityTest.open("13900050024");
        File apk = new File(PathUtil.getDownloadDir(), "1.apk");
        // A short file under the same name must not count as finished; the download overwrites it,
        // so the length grows.
        Files.write(apk.toPath(), "cut off".getBytes());
        MainActivityTest.click(activity.updateDialog.btnPositive);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(AppUpdater.downloadDialog.isShowing());
        assertTrue(apk.length() > "cut off".length());
    }

    @Test
    public void anEmptyLinkFailsAndLeavesNoProgressDialogUp() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        MainActivity activity = MainActivityTest.open("13900050025");
        // An empty VersionBean gives a download with no link, and the failure path must still
        // close the progress dialog.
        AppUpdater.startDownload(activity, new VersionBean());
        // Runs the callbacks queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUpdater.downloadDialog.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooLittleStorageOnlyToasts() {
        // No StatFs stats are registered here, so Robolectric reports no free space and the
        // storage check fails.
        MainActivity activity = MainActivityTest.open("13900050022");
        MainActivityTest.click(activity.updateDialog.btnPositive);
        assertEquals("手机存储不足", ShadowToast.getTextOfLatestToast());
        // The update dialog is still the latest dialog, so no progress dialog was opened.
        assertSame(activity.updateDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noDialogWhenTheServerIsNotNewer() {
        TestSupport.startServer();
        // With version code 1 the server is not newer, so no dialog is made and updateDialog stays
        // null.
        BackendServer.setVersionCode(1);
        try {
            MainActivity activity = MainActivityTest.open("13900050023");
            assertNull(activity.updateDialog);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // BackendServer's setting is static, so it is put back to 2 in finally for later tests
            // that expect an update.
            BackendServer.setVersionCode(2);
        }
    }
}
