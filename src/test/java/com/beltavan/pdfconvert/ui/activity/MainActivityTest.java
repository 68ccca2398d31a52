/*
 * Drives MainActivity under Robolectric. open signs a phone in, builds the activity and calls
 * settle. settle polls until ApiClient's OkHttp dispatcher has no running call and then drains the
 * main looper, so the answers reach the views. The tab test checks that opening starts
 * FileScanService, that each tab sets the ViewPager page (home 0, files 1, mine 2) and its focus,
 * and that EventBus messages 101 and 102 switch to the files page and start VipActivity. The back
 * test checks the two-second double-press rule and that leaving stops FileScanService.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.ui.service.FileScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.download.EventBusHelper;

/** The main screen: tabs, EventBus messages and the back-press rule. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshStart() {
        // Runs before every test, so each one begins from TestSupport's starting state rather than
        // from what the previous test left.
        TestSupport.freshStart();
    }

    /** Signs the phone in, opens the main screen and lets its first server calls answer. */
    static MainActivity open(String phone) {
        TestSupport.signIn(phone);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Waits until no server call is pending, then runs their answers. */
    static void settle() {
        // The running-call count must reach zero before idling; idling earlier could leave an
        // answer that arrives afterwards unrun when the test asserts.
        TestSupport.waitFor(() -> ApiClient.getInstance().client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndMessagesSwitchPages() {
        MainActivity activity = open("13900050001");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(FileScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertEquals(0, activity.vpMain.getCurrentItem());
        click(activity.tabMine);
        assertEquals(2, activity.vpMain.getCurrentItem());
        assertTrue(activity.tabMine.isFocus);
        assertFalse(activity.tabSy.isFocus);
        click(activity.tabDir);
        assertEquals(1, activity.vpMain.getCurrentItem());
        click(activity.tabSy);
        assertEquals(0, activity.vpMain.getCurrentItem());

        // Message type 101 acts like tapping the files tab: page 1 with its tab focused. Type 102
        // changes no page and starts VipActivity instead.
        EventBusHelper.post(new EventBusHelper.EventMessage(101));
        assertEquals(1, activity.vpMain.getCurrentItem());
        assertTrue(activity.tabDir.isFocus);
        EventBusHelper.post(new EventBusHelper.EventMessage(102));
        assertEquals(VipActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = open("13900050003");
        Application app = RuntimeEnvironment.getApplication();
        // The code reads System.currentTimeMillis, which Robolectric leaves on the real clock.
        ShadowToast.reset();
        // The first press shows the exit hint toast and only records the press time.
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Sleeping past two seconds of wall-clock time makes the next press count as a new first
        // press: it toasts again (count 2), and the activity stays open with its service running.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());

        // This press follows the previous one well inside two seconds, so it finishes the activity
        // without a third toast and stops the scan service.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
        assertEquals(FileScanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
