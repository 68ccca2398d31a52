/*
 * Tests VipActivity's purchase flow against the test server. open swaps ApiClient's public OkHttp
 * client for a copy with an interceptor that records every /pay/ request's pid and answer body
 * into orders, then builds the activity and waits for its notices. tearDown destroys the activity,
 * puts the original client back and unregisters this test from EventBus. pay clicks a pay row and
 * waits for a new toast. The WeChat answer test registers this class so onEvent counts type 100
 * messages.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.ui.component.RichText;
import com.beltavan.pdfconvert.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.ApiClient;
import app.download.EventBusHelper;
import app.ui.callback.WxPayCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ui.dialog.LoadingSpinnerDialog;

/** VIP purchase: packages and the tapped package's order, WeChat pay and its answers, Alipay's answers. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void freshStart() {
        // Runs before every test so each starts from TestSupport's starting state.
        TestSupport.freshStart();
    }

    /** Pay orders asked of the server, as "path pid=.. answer". */
    final List<String> orders = new CopyOnWriteArrayList<>();
    OkHttpClient plainClient;
    ActivityController<VipActivity> controller;
    /**
     * Counts EventBus messages of type 100 while this test is registered.
     */
    int events100;

    /** Signs in, records the pay orders on the app's own OkHttp client and opens the screen with its packages. */
    VipActivity open(String phone) throws Exception {
        TestSupport.signIn(phone);
        ApiClient api = ApiClient.getInstance();
        // The original client is kept so tearDown can restore it; newBuilder keeps its settings,
        // so the copy differs only by the added interceptor.
        plainClient = api.client;
        setClient(plainClient.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (request.url().encodedPath().startsWith("/pay/")) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("pid")) {
                        // peekBody copies up to 1 << 16 = 65536 bytes of the answer without
                        // consuming it, so the app still reads the full body. An entry looks like
                        // "/pay/alipay pid=1 {...}".
                        orders.add(request.url().encodedPath() + " pid=" + form.value(i) + " " + response.peekBody(1 << 16).string());
                    }
                }
            }
            return response;
        }).build());
        controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.llNotice.getChildCount() > 0);
        return activity;
    }

    void setClient(OkHttpClient client) throws Exception {
        // client is public, so getField finds it; it is replaced by reflection on the shared
        // ApiClient instance.
        Field field = ApiClient.class.getField("client");
        field.setAccessible(true);
        field.set(ApiClient.getInstance(), client);
    }

    @After
    public void tearDown() throws Exception {
        // controller and plainClient are null if open never ran, so each undo step is guarded.
        if (controller != null) {
            controller.destroy();
        }
        if (plainClient != null) {
            setClient(plainClient);
        }
        EventBusHelper.getEventBus().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusHelper.EventMessage event) {
        // Only type 100 is counted; the WeChat answer test expects exactly one.
        if (event.type == 100) {
            events100++;
        }
    }

    /** Clicks a pay row and waits for the toast it ends in. */
    String pay(VipActivity activity, int row) {
        // The count taken before the click lets the wait notice a new toast even when its text
        // matches the last one, as with two cancellations in a row.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(row).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void packagesAndNoticesLoadAndTheTappedPackageIsPaidFor() throws Exception {
        VipActivity activity = open("13900010001");
        GridView grid = activity.llMiddle;
        assertEquals(3, grid.getAdapter().getCount());
        List<String> notices = new ArrayList<>();
        for (int i = 0; i < activity.llNotice.getChildCount(); i++) {
            RichText line = (RichText) activity.llNotice.getChildAt(i);
            notices.add(line.getText().toString());
            // Each notice line's left drawable is 8 dp wide; at density 1.5 that is
            // Math.round(12.0) = 12 px.
            int px = Math.round(8 * activity.getResources().getDisplayMetrics().density);
            assertEquals(px, line.getCompoundDrawables()[0].getBounds().width());
        }
        assertEquals(Arrays.asList("会员有效期内可使用全部转换功能", "支付成功后次数立即到账", "如有疑问请联系客服"), notices);

        // With no answer set, the Alipay payment ends cancelled. The first order goes out for pid
        // 1, the package chosen by default.
        assertEquals("支付取消", pay(activity, R.id.ll_pay_alipay));
        assertTrue(orders.get(0), orders.get(0).startsWith("/pay/alipay pid=1 "));

        // Tapping item 1 selects pid 2 and gives only that item the selected background. The next
        // order carries pid=2, and its answer includes the price 19.90.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Object selected = ContextCompat.getDrawable(activity, R.drawable.bg_selected_vip).getConstantState();
        assertSame(selected, grid.getAdapter().getView(1, null, grid).getBackground().getConstantState());
        assertNotSame(selected, grid.getAdapter().getView(0, null, grid).getBackground().getConstantState());
        assertEquals("支付取消", pay(activity, R.id.ll_pay_alipay));
        assertTrue(orders.get(1), orders.get(1).startsWith("/pay/alipay pid=2 ") && orders.get(1).contains("19.90"));
    }

    @Test
    public void withNoPackageChosenBothPayRowsDoNothing() throws Exception {
        VipActivity activity = open("13900010002");
        // selectedPid -1 means no package; both rows then do nothing: no toast, no dialog and no
        // order.
        activity.selectedPid = -1;
        activity.findViewById(R.id.ll_pay_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_pay_alipay).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(orders.isEmpty());
    }

    @Test
    public void wechatPayNeedsWechatAndSendsTheServersOrderToIt() throws Exception {
        VipActivity activity = open("13900010003");
        assertEquals("请安装微信", pay(activity, R.id.ll_pay_wechat));
        assertNull(ShadowDialog.getLatestDialog());

        // WeChat can't be installed here (the SDK checks its signature), so the callback runs with the
        // screen's kind of API, watched on its way to the real one.
        IWXAPI real = WXAPIFactory.createWXAPI(activity, null);
        List<Object[]> calls = new ArrayList<>();
        // The proxy logs each call's name and first argument, then passes the call on to the real
        // API, so the registerApp-then-sendReq order can be checked.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.invoke(real, args);
                });
        LoadingSpinnerDialog dialog = new LoadingSpinnerDialog(activity, "提交中");
        dialog.show();
        // Runs what the WeChat row runs once WeChat is found, with the proxy API and a dialog the
        // callback hides when it is done.
        ApiClient.getInstance().getWxPayInfo(activity.selectedPid, new WxPayCallback(activity, api, dialog));
        TestSupport.waitFor(() -> !dialog.isShowing());

        assertTrue(orders.get(0), orders.get(0).startsWith("/pay/wechat pid=1 "));
        // A recorded entry is "path pid=N body"; the JSON body starts at the first '{', and its
        // data object holds the order fields.
        JsonObject order = new Gson().fromJson(orders.get(0).substring(orders.get(0).indexOf('{')), JsonObject.class)
                .getAsJsonObject("data");
        assertEquals("registerApp", calls.get(0)[0]);
        assertEquals(order.get("appid").getAsString(), calls.get(0)[1]);
        assertEquals("sendReq", calls.get(1)[0]);
        PayReq req = (PayReq) calls.get(1)[1];
        // Each order field must reach the PayReq field in the same position, e.g. package goes to
        // packageValue and timestamp to timeStamp.
        assertEquals(Arrays.asList("appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign").stream()
                        .map(k -> order.get(k).getAsString()).collect(java.util.stream.Collectors.toList()),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
    }

    @Test
    public void wechatsAnswersBecomeToastsAndOnlySuccessReloadsTheAccount() throws Exception {
        VipActivity activity = open("13900010004");
        EventBusHelper.register(this);
        // The codes pair by index with the toasts below: 0 success, -1 failure, -2 cancel.
        int[] codes = {0, -1, -2};
        String[] toasts = {"支付成功", "支付失败", "支付取消"};
        for (int i = 0; i < codes.length; i++) {
            // WeChat answers through the SDK's own channel: an intent to the app's WXPayEntryActivity.
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
            args.bundle = bundle;
            MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
            // The intent that send started is fed to a new WXPayEntryActivity, which handles the
            // answer during setup and toasts.
            Robolectric.buildActivity(WXPayEntryActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Stays 1 through all rounds: the success answer in the first round posts type 100,
            // and the failure and cancel answers post nothing.
            assertEquals(1, events100);
        }
    }

    @Test
    public void alipaysAnswerSucceedsOn9000And8000IsCancelledOn6001AndFailsOtherwise() throws Exception {
        VipActivity activity = open("13900010005");
        // Queues the result the next payment returns. 9000 and 8000 both count as success and 4000
        // as failure; with nothing queued, the third payment is cancelled.
        PayTask.setNextAnswer("9000", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"};\"sign\":\"x\"}", "");
        assertEquals("支付成功", pay(activity, R.id.ll_pay_alipay));
        PayTask.setNextAnswer("8000", "", "处理中");
        assertEquals("支付成功", pay(activity, R.id.ll_pay_alipay));
        assertEquals("支付取消", pay(activity, R.id.ll_pay_alipay));  // unpaid: Alipay's 6001
        PayTask.setNextAnswer("4000", "", "订单支付失败");
        assertEquals("支付失败", pay(activity, R.id.ll_pay_alipay));
        // Each of the four payments first asked the server for an order.
        assertEquals(4, orders.size());
    }
}
