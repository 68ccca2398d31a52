/*
 * Covers the mine tab and the screens its rows open, each test signing in first. signInWithAvatar
 * posts a QQ login straight to the test server with its own OkHttp client, so the account gets a
 * nickname and an avatar URL, then saves the returned LoginBean. Helpers idle the main looper
 * after each click so the next click is accepted, and clickAndGetStarted turns the next started
 * intent into its class. The tests check the tab's fields and rows, logout's result code back to
 * MainActivity, the settings switches and cache clearing, the help center list, feedback's
 * trimming and empty case, and the about screen's texts.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.LoginBean;
import com.beltavan.pdfconvert.ui.fragment.MineFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.download.EventBusHelper;
import app.download.PathUtil;
import app.download.Preferences;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/** The mine tab, settings, help center, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class MineAndSettingsTest {

    @Before
    public void freshStart() {
        // Runs before every test so each starts from TestSupport's starting state.
        TestSupport.freshStart();
    }

    /** Signs in by QQ on the stand-in (so the account has an avatar) and saves the login. */
    static LoginBean signInWithAvatar(String openid) throws Exception {
        TestSupport.startServer();
        String base = TestSupport.baseUrl();
        // The avatar URL points back at the same server, e.g. base + "img/mine901.png" for openid
        // mine901, so the tab has a real image to load.
        String answer = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(base + "login/qq")
                .post(new FormBody.Builder().add("openid", openid).add("nickname", "小明")
                        .add("headimgurl", base + "img/" + openid + ".png").build()).build())
                .execute().body().string();
        // The answer is a JSON object whose data member holds the LoginBean fields, so it is
        // parsed twice: first the wrapper, then data into the bean.
        LoginBean bean = new Gson().fromJson(new Gson().fromJson(answer, com.google.gson.JsonObject.class)
                .get("data"), LoginBean.class);
        // Saved before MainActivity is built, so the mine tab finds this login when it loads the
        // account.
        Preferences.saveLogin(bean);
        Preferences.saveBoolean("is_first", false);
        return bean;
    }

    static MineFragment openMineTab(MainActivity main) {
        main.tabMine.performClick();
        // Idling after the tab click lets the fragment's views exist before the caller reads them.
        idle();
        return main.mineFragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and idles, so ButterKnife's debouncer (static, shared by every test) is enabled again. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static Class<?> clickAndGetStarted(MainActivity main, int rowId) throws Exception {
        click(main.mineFragment.rootView.findViewById(rowId));
        Intent started = shadowOf(main).getNextStartedActivity();
        // Yields null when the click started nothing, as with the QQ row while QQ is absent.
        // Otherwise it loads the started class by name, so tests compare Class objects.
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheAccountReloadsOnEvent100AndOpensItsRows() throws Exception {
        LoginBean login = signInWithAvatar("mine901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMineTab(main);
        // Both the name text and the avatar drawable are polled, since they are filled only after
        // the server answers and the image loads.
        TestSupport.waitFor(() -> mine.tvMineName.getText().length() > 0
                && mine.imgAvatar.getDrawable() != null);
        assertEquals("小明", mine.tvMineName.getText().toString());
        assertEquals("ID：" + login.getId(), mine.tvMineNum.getText().toString());
        assertEquals(login.getGrade(), mine.tvMineLevel.getText().toString());
        assertEquals(login.getValiditys(), mine.tvMineUseNum.getText().toString());

        // Its view destroyed and shown again, the tab keeps its fields, its event and its rows.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        mine.tvMineName.setText("");
        EventBusHelper.post(new EventBusHelper.EventMessage(100));
        TestSupport.waitFor(() -> mine.tvMineName.getText().length() > 0);

        // Drops intents started so far, so each clickAndGetStarted reads only the one its own
        // click started.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(SettingActivity.class, clickAndGetStarted(main, R.id.llSetting));
        assertEquals(VipActivity.class, clickAndGetStarted(main, R.id.llVip));
        assertEquals(HelpCenterActivity.class, clickAndGetStarted(main, R.id.llHelp));
        assertEquals(AboutUsActivity.class, clickAndGetStarted(main, R.id.llAbout));
        assertEquals(FeedBackActivity.class, clickAndGetStarted(main, R.id.llFeedBack));

        // With no package named com.tencent.mobileqq, the QQ row starts nothing and only toasts.
        // After installPackage, the same row starts an ACTION_VIEW intent with an mqqwpa chat URI.
        assertNull(clickAndGetStarted(main, R.id.llContactQQ));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(main.mineFragment.rootView.findViewById(R.id.llContactQQ));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getData().toString().startsWith("mqqwpa://im/chat"));
    }

    @Test
    public void logoutInSettingsClearsTheLoginAndSendsTheUserToSignIn() throws Exception {
        TestSupport.signIn("13900000902");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMineTab(main);
        click(main.mineFragment.rootView.findViewById(R.id.llSetting));
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        idle();
        // Logout clears the login and the ukey, then finishes the settings screen with result code
        // 200.
        click(settings.findViewById(R.id.rl_logout));
        assertFalse(Preferences.isLoggedIn());
        assertEquals("", Preferences.getUkey());
        assertTrue(settings.isFinishing());
        assertEquals(200, shadowOf(settings).getResultCode());

        // receiveResult hands MainActivity the settings screen's result as the system would; code
        // 200 makes it start LoginActivity and finish itself.
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsSwitchesShowAndSaveTheirStateAndClearCacheEmptiesTheCache() throws Exception {
        TestSupport.signIn("13900000903");
        Preferences.saveBoolean("allow_notify", true);
        Preferences.saveBoolean("wifi_notify", false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // The switches open in the saved states (allow on, wifi off), and each click flips both
        // the switch and its saved flag.
        assertTrue(settings.sbAllowNotify.isOpen);
        assertFalse(settings.sbWifiNotify.isOpen);
        settings.sbAllowNotify.performClick();
        settings.sbWifiNotify.performClick();
        assertFalse(Preferences.getBoolean("allow_notify", true));
        assertTrue(Preferences.getBoolean("wifi_notify", false));
        assertTrue(settings.sbWifiNotify.isOpen);

        // One file sits in a subfolder of the app's cache dir and one in PathUtil's temp dir.
        // Clearing the cache deletes both and keeps the login.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old/page.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        File temp = new File(PathUtil.getTempPath(), "reader.tmp");
        assertTrue(temp.createNewFile());
        click(settings.findViewById(R.id.rl_clear_cache));
        assertFalse(cached.exists());
        assertFalse(temp.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Preferences.isLoggedIn());
    }

    @Test
    public void helpCenterListsNumberedQuestionsAndTheCourseImages() {
        TestSupport.signIn("13900000904");
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        TestSupport.waitFor(() -> help.llImgs.getChildCount() > 0);
        idle();
        // Each list row yields a question text and then an answer text, so row i gives texts 2i
        // and 2i+1. The three rows place Q1 at index 0, its answer at 1 and Q3 at 4.
        List<String> shown = TestSupport.texts(help.lvQuestion);
        assertEquals(3, help.lvQuestion.getChildCount());
        assertTrue(shown.get(0), shown.get(0).startsWith("Q1："));
        assertTrue(shown.get(1), shown.get(1).startsWith("答："));
        assertTrue(shown.get(4), shown.get(4).startsWith("Q3："));
        assertEquals(2, help.llImgs.getChildCount());
    }

    @Test
    public void feedbackSendsTheTypedTextShowsProgressToastsAndCloses() {
        TestSupport.signIn("13900000905");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The text has spaces on both ends. The server receives it trimmed, the loading dialog
        // shows while it is sent, and the screen finishes after the thanks toast.
        feedback.etFeedback.setText("  希望支持更多格式  ");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("希望支持更多格式", BackendServer.lastFeedback());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFeedbackToastsAndSendsNothing() {
        TestSupport.signIn("13900000906");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Whitespace-only text counts as empty: a toast, no dialog, nothing sent, and the screen
        // stays open even after idling.
        feedback.etFeedback.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersionUnderTheTitleBar() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // In view order, the two texts right after the title are the app name and the version
        // line.
        List<String> shown = TestSupport.texts(about.getWindow().getDecorView());
        int title = shown.indexOf("关于我们");
        assertTrue(shown.toString(), title >= 0);
        assertEquals(about.getString(R.string.app_name), shown.get(title + 1));
        assertEquals("版本号：V1.0", shown.get(title + 2));
    }
}
