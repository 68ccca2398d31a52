/*
 * Smoke test of app launch under Robolectric. After resetting shared state and starting
 * BackendServer, it finds the launcher activity through the manifest rather than naming it, runs
 * its full lifecycle, prints the application class, the screen and its visible texts, and requires
 * a dialog to be showing on top.
 */
package com.beltavan.pdfconvert;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start: does the host's part and no more. It starts the stand-in server, lets Robolectric
 * make the app's MyApplication and the manifest's launcher activity, and prints the first screen.
 * Run alone with: mvn -q test -Dtest=StartExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest {

    @Before
    public void freshStart() {
        TestSupport.freshStart();
    }

    @Test
    public void startsOnTheSignInScreenWithThePrivacyDialog() throws Exception {
        TestSupport.startServer();
        // Limiting the query to the app's own package keeps other launcher entries out; the first
        // match is taken.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so any dialog shown during startup
        // already exists below.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();

        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + start.getSimpleName());
        System.out.println("Shows: " + TestSupport.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts are printed only when one is up; the final assertion then fails if
        // none is showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + TestSupport.texts(dialog.getWindow().getDecorView()));
        }
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(dialog != null && dialog.isShowing());
    }
}
