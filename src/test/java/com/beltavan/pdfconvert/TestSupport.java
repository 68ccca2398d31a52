/*
 * Helpers shared by the Robolectric tests. freshStart resets static state kept between tests;
 * startServer runs BackendServer on the port of the app's configured URL; waitFor pumps the main
 * looper so answers posted there are delivered; signIn performs the SMS login directly over HTTP
 * and stores the result in Preferences. pdf builds real PDF bytes with PDFBox, and texts reads a
 * view tree's visible text for assertions.
 */
package com.beltavan.pdfconvert;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavan.pdfconvert.entity.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.download.PdfFileScanner;
import app.download.Preferences;
import butterknife.internal.DebouncingOnClickListener;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared test steps: the stand-in server, waiting for its answers, a signed-in user, a PDF. */
public final class TestSupport {

    /**
     * What a new app process gives each test, where Robolectric keeps one class loader: ButterKnife's
     * click switch on (a click turns it off until a task of the last test's looper, which is dropped),
     * an event bus without the last test's screens, no scan results and FileProvider's roots read anew
     * (each test has its own storage folder).
     */
    public static void freshStart() {
        try {
            // These fields are not public, so reflection reaches them; a renamed field throws here
            // and fails every test that calls freshStart.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance nulled, the next EventBus.getDefault() builds a new bus,
            // so subscribers from earlier tests are gone.
            bus.set(null, null);
            // sCache maps provider authorities to their parsed roots; clearing it makes
            // FileProvider resolve paths against this test's storage folder.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Wrapped as AssertionError so the test fails instead of running on stale state.
            throw new AssertionError(e);
        }
        // A new list is assigned rather than cleared, so a list an earlier object still holds is
        // left as it was.
        PdfFileScanner.pdfFiles = new ArrayList<>();
        PdfFileScanner.scanFinished = false;
    }

    /** The app's own setting for its server (the string resource server_url). */
    public static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    public static void startServer() {
        // Only the port of server_url is used, so the app's client and the server meet without
        // other setup; signIn calls this too, so it can run more than once per test.
        BackendServer.start(URI.create(baseUrl()).getPort());
    }

    /** Runs the main looper until the condition holds; server answers are posted to it from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds from now; fail() throws, so the loop never runs past it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs tasks already queued, so a condition met by pending work passes
            // without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short real sleep gives OkHttp's threads time to post further answers before
                // the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a phone in on the server by its SMS code, as LoginActivity does, and saves the login. */
    public static LoginBean signIn(String phone) {
        // Ensures the server runs even for a test whose setup did not start it.
        startServer();
        try {
            OkHttpClient client = new OkHttpClient();
            String base = baseUrl();
            JsonObject sent = post(client, base + "sms/send", new FormBody.Builder().add("phone", phone).build());
            // The mid returned by sms/send ties the code check to this send; lastSmsCode reads the
            // code the server made for that phone.
            String mid = sent.getAsJsonObject("data").get("mid").getAsString();
            JsonObject login = post(client, base + "sms/login", new FormBody.Builder().add("mid", mid)
                    .add("code", BackendServer.lastSmsCode(phone)).build());
            // The data object of the login answer is parsed as the LoginBean the app stores.
            LoginBean bean = new Gson().fromJson(login.get("data"), LoginBean.class);
            Preferences.saveLogin(bean);
            Preferences.saveBoolean("is_first", false);
            return bean;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject post(OkHttpClient client, String url, FormBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body).build();
        // Runs synchronously on the calling thread; a network error or a body that is not JSON
        // surfaces as an exception.
        return new Gson().fromJson(client.newCall(request).execute().body().string(), JsonObject.class);
    }

    /** A PDF with one page for each text, as a PDF writer makes it. */
    public static byte[] pdf(String... pages) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    // Helvetica is one of PDFBox's standard 14 fonts, so no font file is embedded.
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    // In points from the lower left: one inch in from the left edge and near the
                    // top of PDFBox's default page size.
                    content.newLineAtOffset(72, 700);
                    content.showText(text);
                    content.endText();
                }
            }
            // Saved after the loop; with no texts the document has no pages.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Every text a view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, so positions in the result count only views with text;
        // tests index into it, such as get(1) for a row's second text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
