/*
 * Tests sign-in through the QQ and WeChat apps by playing the part of each app. For QQ, a package
 * with a launcher screen is installed so that the login button starts it for result, and a result
 * with a json extra is delivered back. For WeChat, WXEntryActivity is built directly and handed a
 * SendAuth.Resp. Each test starts from a fresh state with the local server up, consent already
 * given, and LoginActivity open in the activity field. Success means the screen finishes into
 * MainActivity with a stored user name; any failure must leave the screen open and nobody signed
 * in.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.download.Preferences;
import app.ui.callback.WeChatLoginListener;
import ui.dialog.ProgressDialogManager;

/** Sign-in through the QQ app and the WeChat app, their answers given as the host gives them. */
@RunWith(RobolectricTestRunner.class)
public class LoginThirdPartyTest {

    LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshStart();
        TestSupport.startServer();
        Preferences.saveBoolean("is_first", false);
        activity = LoginActivityTest.launch();
    }

    /** The QQ app, with the screen it starts on. */
    void installQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        // The activity and its MAIN/LAUNCHER filter give the package a start screen that an intent
        // into the app can resolve to.
        ComponentName start = new ComponentName(qq.packageName, qq.packageName + ".Start");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(start);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(start, launcher);
    }

    /** What the QQ app hands back to the request the screen started it for. */
    void qqAnswers(int resultCode, String json) {
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", auth.intent.getComponent().getPackageName());
        // The json travels under the json extra of the result intent; a null json still sends the
        // intent, just without a value.
        shadowOf(activity).receiveResult(auth.intent, resultCode, new Intent().putExtra("json", json));
    }

    @Test
    public void qqSignsIn() {
        LoginActivityTest.click(activity.findViewById(R.id.ll_qq_login));
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        installQq();
        LoginActivityTest.click(activity.findViewById(R.id.ll_qq_login));
        // An answer with ret 0, a token and an openid signs in, and the user name carries the
        // openid's digits: QQOPEN0501 gives QQ用户0501.
        qqAnswers(Activity.RESULT_OK, "{\"ret\":0,\"access_token\":\"qqtoken\",\"expires_in\":\"7776000\","
                + "\"openid\":\"QQOPEN0501\"}");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), LoginActivityTest.started(activity));
        assertTrue(Preferences.isLoggedIn());
        assertEquals("QQ用户0501", Preferences.getString("username", null));
    }

    @Test
    public void qqEmptyUnreadableOrCancelledAnswerSignsNobodyIn() {
        installQq();
        LoginActivityTest.click(activity.findViewById(R.id.ll_qq_login));
        qqAnswers(Activity.RESULT_OK, "{}");
        // An empty object is refused with the 登录失败 toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // An unparseable OK answer and a cancelled answer with no json are tried next. Each must
        // close the progress dialog shown when its login began.
        for (int resultCode : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            LoginActivityTest.click(activity.findViewById(R.id.ll_qq_login));
            Dialog progress = ProgressDialogManager.getInstance().dialog;
            assertTrue(progress.isShowing());
            qqAnswers(resultCode, resultCode == Activity.RESULT_OK ? "not json" : null);
            assertFalse(progress.isShowing());
        }
        assertFalse(activity.isFinishing());
        assertFalse(Preferences.isLoggedIn());
    }

    /** Builds the screen WeChat opens and gives it WeChat's answer to the sign-in request. */
    static WXEntryActivity wechatAnswers(int errCode, String code) {
        // After any answer the entry screen must finish and the application's WeChat callback must
        // be cleared, so no later answer reaches the same listener.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertNull(MyApplication.getInstance().getWxCallBack());
        return entry;
    }

    @Test
    public void wechatSignsIn() {
        LoginActivityTest.click(activity.findViewById(R.id.ll_wechat_login));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Registered as startWechatLogin does once the request went to WeChat.
        MyApplication.getInstance().setWxCallBack(new WeChatLoginListener(activity));
        // ERR_OK with a code signs in, and the user name carries the code's digits: code0502 gives
        // 微信用户0502.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "code0502");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), LoginActivityTest.started(activity));
        assertTrue(Preferences.isLoggedIn());
        assertEquals("微信用户0502", Preferences.getString("username", null));
    }

    @Test
    public void wechatCancelAndFailureReachTheirHandlers() {
        List<String> calls = new ArrayList<>();
        // Cancel and denial must each reach their own handler. The super calls keep the listener's
        // usual handling, and onLoginSuccess records a call so that a wrong route would show up in
        // the list.
        int[] errCodes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        for (int errCode : errCodes) {
            MyApplication.getInstance().setWxCallBack(new WeChatLoginListener(activity) {
                @Override
                public void onLoginSuccess(String code) {
                    calls.add("success");
                }

                @Override
                public void onLoginCancel() {
                    calls.add("cancel");
                    super.onLoginCancel();
                }

                @Override
                public void onLoginFailed() {
                    calls.add("failed");
                    super.onLoginFailed();
                }
            });
            wechatAnswers(errCode, null);
        }
        // Exactly one call per answer, in order, and neither answer finishes the screen.
        assertEquals("[cancel, failed]", calls.toString());
        assertFalse(activity.isFinishing());
    }
}
