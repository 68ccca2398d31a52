/*
 * Tests LoginActivity as opened from the launcher, against a local BackendServer started before
 * each test. It covers the one-time privacy dialog, sending an already signed-in user straight on,
 * the SMS code request with its sixty-step countdown, the input checks, and sign-in with the code
 * the server issued. requestCode swaps the activity's codeTimer for one that captures the
 * countdown task, so the test runs each tick itself instead of waiting real seconds. Server
 * answers arrive asynchronously, so the tests poll with TestSupport.waitFor before reading toasts
 * or preferences.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;
import java.util.TimerTask;

import app.download.Preferences;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign-in from the launcher: the privacy dialog and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshStart();
        TestSupport.startServer();
    }

    static LoginActivity launch() {
        // Each call builds and fully sets up a new LoginActivity from a launcher intent, as a
        // fresh launch would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** ButterKnife's click debouncing is let go on the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the class name of the next activity the screen started, or null. Each call takes
        // one started intent off the shadow's queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks 获取验证码. The countdown's Timer ticks in real seconds on its own thread: the one put
     * in its place before the main looper runs the server's answer hands the task to the test,
     * which runs the ticks itself.
     */
    static TimerTask[] requestCode(LoginActivity activity) {
        activity.tvGetCode.performClick();
        TimerTask[] task = new TimerTask[1];
        // The replacement timer ignores delay, asserts a one-second period and keeps the last task
        // scheduled. The one-element array lets the anonymous class hand that task back.
        activity.codeTimer = new Timer() {
            @Override
            public void schedule(TimerTask t, long delay, long period) {
                assertEquals(1000, period);
                task[0] = t;
            }
        };
        return task;
    }

    @Test
    public void firstStartAsksForPrivacyConsentOnce() {
        LoginActivity first = launch();
        CommonDialog dialog = first.privacyDialog;
        assertTrue(dialog.isShowing());
        // On first launch the dialog text links to the privacy policy screen, and the negative
        // button closes the login screen.
        assertTrue(dialog.tvContent.getText().toString().contains("《隐私政策》"));
        click(dialog.tvContent);
        assertEquals(PrivacyActivity.class.getName(), started(first));
        click(dialog.btnNegative);
        assertTrue(first.isFinishing());

        // Declining records nothing, so the next launch asks again. Accepting clears the
        // first-launch flag, and a third launch creates no dialog at all.
        LoginActivity second = launch();
        assertTrue(second.privacyDialog.isShowing());
        click(second.privacyDialog.btnPositive);
        assertFalse(second.privacyDialog.isShowing());
        assertFalse(Preferences.isFirstLaunch());
        assertNull(launch().privacyDialog);

        TestSupport.signIn("13900000401");
        // Once signed in, a launch starts MainActivity and finishes itself.
        LoginActivity signedIn = launch();
        assertEquals(MainActivity.class.getName(), started(signedIn));
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void smsCodeCountsDownAndSignsIn() {
        // The first launch is marked as done, so no privacy dialog covers the form.
        Preferences.saveBoolean("is_first", false);
        LoginActivity activity = launch();
        String phone = "13900000402";
        activity.etLoginPhone.setText(phone);
        assertEquals(View.VISIBLE, activity.imgLoginPhoneCancel.getVisibility());

        TimerTask[] task = requestCode(activity);
        // task[0] is filled only when the countdown is scheduled, after the server has answered
        // the request.
        TestSupport.waitFor(() -> task[0] != null);
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.phoneNumber);
        assertFalse(activity.tvGetCode.isClickable());
        // The first tick shows 59s and 59 more bring it to 0s. The 61st tick restores the label
        // and makes the button clickable again.
        task[0].run();
        assertEquals("倒计时59s", activity.tvGetCode.getText().toString());
        for (int i = 0; i < 59; i++) {
            task[0].run();
        }
        assertEquals("倒计时0s", activity.tvGetCode.getText().toString());
        task[0].run();
        assertEquals("获取验证码", activity.tvGetCode.getText().toString());
        assertTrue(activity.tvGetCode.isClickable());

        // Uses the code the server last issued to this number.
        activity.etLoginCode.setText(BackendServer.lastSmsCode(phone));
        click(activity.findViewById(R.id.btn_verify_login));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(Preferences.isLoggedIn());
        // The stored user name carries the number's last four digits: 13900000402 gives 用户0402.
        assertEquals("用户0402", Preferences.getString("username", null));
    }

    @Test
    public void smsStepsRefuseBadInput() throws Exception {
        Preferences.saveBoolean("is_first", false);
        LoginActivity activity = launch();
        View login = activity.findViewById(R.id.btn_verify_login);
        // An empty number and a malformed one each get the same toast from both the code button
        // and the sign-in button.
        String[][] cases = {{"", "手机号码不能为空"}, {"139abc", "手机号码格式错误"}};
        for (String[] c : cases) {
            activity.etLoginPhone.setText(c[0]);
            click(activity.tvGetCode);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            click(login);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        String phone = "13900000403";
        activity.etLoginPhone.setText(phone);
        click(login);
        // A valid number with no code is refused at once, without waiting for the server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(activity.imgLoginPhoneCancel);
        assertEquals("", activity.etLoginPhone.getText().toString());
        assertEquals(View.GONE, activity.imgLoginPhoneCancel.getVisibility());

        // A wrong code is refused by the server and leaves the user signed out.
        activity.etLoginPhone.setText(phone);
        TimerTask[] task = requestCode(activity);
        TestSupport.waitFor(() -> task[0] != null);
        // Picks whichever of two codes differs from the one issued, so the code sent is always
        // wrong.
        activity.etLoginCode.setText("000000".equals(BackendServer.lastSmsCode(phone)) ? "111111" : "000000");
        click(login);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Preferences.isLoggedIn());

        // The day's limit (5 codes a phone) is told apart from a sent code.
        phone = "13900000404";
        OkHttpClient client = new OkHttpClient();
        // Sends are posted straight to the server, bypassing the screen. The request made through
        // the button afterwards is then the first one over the limit.
        for (int i = 0; i < 5; i++) {
            client.newCall(new Request.Builder().url(TestSupport.baseUrl() + "sms/send")
                    .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        }
        activity.etLoginPhone.setText(phone);
        click(activity.tvGetCode);
        TestSupport.waitFor(() -> "当日获取验证码次数超出限制".equals(ShadowToast.getTextOfLatestToast()));
    }
}
