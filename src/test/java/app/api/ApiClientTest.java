/*
 * Checks ApiClient's callback contract against BackendServer, started before each test. A Recorder
 * subscriber logs each callback in order and pumps the main looper until onFinish arrives, and the
 * tests assert the exact sequence. Successful answers arrive as the typed data object; refused
 * ones arrive as showError with the server's message; both are followed by exactly one onFinish.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ApiClient against the stand-in server: each outcome reaches its callback, then onFinish. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Records the callbacks in order; its type argument is what ApiClient reads the answer as. */
    static class Recorder extends ResultSubscriber<BaseBean<LoginBean>> {
        /**
         * Holds data objects, prefixed showError messages, throwables and the "finish" marker in
         * arrival order, so one list shows which callback ran and that onFinish came last.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void onSuccess(BaseBean<LoginBean> bean) {
            events.add(bean.data);
        }

        @Override
        public void showError(String msg) {
            events.add("showError:" + msg);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        List<Object> await() {
            // Returns only once onFinish has been recorded; waitFor fails the test after 10
            // seconds, so a call that never finishes shows as a timeout, not a hang.
            TestSupport.waitFor(() -> events.contains("finish"));
            return events;
        }
    }

    @Before
    public void setUp() {
        // Static state left by the previous test is reset before the server is started.
        TestSupport.freshStart();
        TestSupport.startServer();
    }

    @Test
    public void successIsTypedAndCarriesTheUkey() {
        LoginBean signedIn = TestSupport.signIn("13900000301");
        Recorder r = new Recorder();
        ApiClient.getInstance().getUserInfo(r);
        List<Object> events = r.await();
        // Two events means one onSuccess and one onFinish, with no showError or onError in
        // between.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof LoginBean);
        assertEquals(signedIn.ukey, ((LoginBean) events.get(0)).ukey);
        assertEquals("finish", events.get(1));
    }

    @Test
    public void refusedAnswersReachShowError() {
        Recorder sms = new Recorder();
        ApiClient.getInstance().verifyCode("no-such-mid", "000000", sms);
        assertEquals(Arrays.asList("showError:验证码错误", "finish"), sms.await());
        // The WeChat OAuth calls refuse by errcode.
        Recorder wx = new Recorder();
        // An empty code makes the server refuse. A new Recorder is needed because the first one
        // already holds its finish marker, and await on it would return at once.
        ApiClient.getInstance().getWxAccessToken("", wx);
        assertEquals(Arrays.asList("showError:缺少code", "finish"), wx.await());
    }
}
