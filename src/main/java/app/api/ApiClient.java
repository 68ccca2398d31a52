/*
 * Sends the app's server calls through one shared OkHttp client and hands each outcome to a
 * ResultSubscriber on the main thread. Each public method names a path and its fields. post, get
 * and upload build the request: post adds ukey to a form, get puts fields in the query with no
 * ukey, and upload adds ukey to a multipart body wrapped in ProgressBody. All three end in call,
 * which enqueues the request and, on a worker thread, picks refusal, failure or success. It reads
 * accepted answers with Gson into the type resultType finds, and posts the callback through
 * deliver so that onFinish always follows it.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.download.Preferences;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The app's server calls. The server is the string resource server_url; every request carries
 * the signed-in user's ukey. An answer whose "status" is 0 or less (or, from the WeChat OAuth
 * calls, whose "errcode" is not 0) is refused and reaches showError(msg); any other answer is
 * read as the subscriber's type argument and reaches onSuccess.
 */
public class ApiClient {

    /**
     * Created lazily by getInstance, so the process holds one client and one connection pool.
     */
    private static ApiClient instance;

    /**
     * Timeouts are 30s to connect and 60s per read or write. All calls share this client, whose
     * idle connections onFailure closes.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    public final Gson gson = new Gson();

    /**
     * Synchronized so that two threads asking for the first time cannot build two clients.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void sendSmsCode(String phone, ResultSubscriber subscriber) {
        post("sms/send", params("phone", phone), subscriber);
    }

    /** mid is the message id that sendSmsCode answered. */
    public void verifyCode(String mid, String code, ResultSubscriber subscriber) {
        post("sms/login", params("mid", mid, "code", code), subscriber);
    }

    /**
     * The caller's fields are sent as given, plus ukey; post leaves out any field whose value is
     * null.
     */
    public void qqLogin(Map<String, String> params, ResultSubscriber subscriber) {
        post("login/qq", new HashMap<>(params), subscriber);
    }

    public void wechatLogin(Map<String, String> params, ResultSubscriber subscriber) {
        post("login/wechat", new HashMap<>(params), subscriber);
    }

    /**
     * A GET to server_url plus the path, with query fields and no ukey. Its answer carries no
     * status, so refusal judges it by errcode.
     */
    public void getWxAccessToken(String code, ResultSubscriber subscriber) {
        get("sns/oauth2/access_token", params("code", code, "grant_type", "authorization_code"), subscriber);
    }

    public void getWxUserInfo(String accessToken, String openid, ResultSubscriber subscriber) {
        get("sns/userinfo", params("access_token", accessToken, "openid", openid), subscriber);
    }

    public void getUserInfo(ResultSubscriber subscriber) {
        post("user/info", params(), subscriber);
    }

    /**
     * The page number goes as decimal text, like every number in these calls, because form fields
     * are strings.
     */
    public void getFileList(int page, ResultSubscriber subscriber) {
        post("file/list", params("page", String.valueOf(page)), subscriber);
    }

    /** id: one record id, or several joined by commas. */
    public void deleteFile(String id, ResultSubscriber subscriber) {
        post("file/delete", params("id", id), subscriber);
    }

    public void renameFile(String id, String name, ResultSubscriber subscriber) {
        post("file/rename", params("id", id, "name", name), subscriber);
    }

    public void getPackages(ResultSubscriber subscriber) {
        post("vip/packages", params(), subscriber);
    }

    public void getPayInfo(int pid, ResultSubscriber subscriber) {
        post("pay/alipay", params("pid", String.valueOf(pid)), subscriber);
    }

    public void getWxPayInfo(int pid, ResultSubscriber subscriber) {
        post("pay/wechat", params("pid", String.valueOf(pid)), subscriber);
    }

    public void getHelp(ResultSubscriber subscriber) {
        post("help", params(), subscriber);
    }

    public void getVersion(int versionCode, ResultSubscriber subscriber) {
        post("app/version", params("versioncode", String.valueOf(versionCode)), subscriber);
    }

    /**
     * The single file becomes a one-element list, so one upload path serves both methods.
     */
    public void uploadFile(File file, ResultSubscriber subscriber) {
        upload(Collections.singletonList(file), subscriber);
    }

    /** One batch (the merge conversion): every file under one file key. */
    public void uploadFiles(List<File> files, ResultSubscriber subscriber) {
        upload(files, subscriber);
    }

    public void startConvert(String fileKey, String convertType, ResultSubscriber subscriber) {
        post("convert/start", params("file_key", fileKey, "type", convertType), subscriber);
    }

    public void getConvertResult(String fileKey, ResultSubscriber subscriber) {
        post("convert/result", params("file_key", fileKey), subscriber);
    }

    public void sendFeedback(String content, ResultSubscriber subscriber) {
        post("feedback", params("content", content), subscriber);
    }

    /**
     * Pairs the arguments as key, value, key, value. The loop needs i + 1 in range, so an odd last
     * key is dropped: ("a","1","b") gives {a=1}. A repeated key keeps its last value. Null values
     * are kept here and skipped later by post and get.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Joined by plain concatenation, so any slash between the server address and the path must
     * come from the resource text.
     */
    private static String url(String path) {
        return MyApplication.getInstance().getString(R.string.server_url) + path;
    }

    /**
     * Form-encodes ukey first, then each non-null field. The map is a HashMap, so the order of the
     * fields after ukey is not fixed.
     */
    private void post(String path, Map<String, String> params, ResultSubscriber subscriber) {
        FormBody.Builder form = new FormBody.Builder().add("ukey", Preferences.getUkey());
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        call(new Request.Builder().url(url(path)).post(form.build()).build(), subscriber);
    }

    /**
     * HttpUrl.get throws IllegalArgumentException when server_url plus path is not an http or
     * https URL. That happens on the caller's thread, before any callback.
     */
    private void get(String path, Map<String, String> params, ResultSubscriber subscriber) {
        HttpUrl.Builder u = HttpUrl.get(url(path)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        call(new Request.Builder().url(u.build()).build(), subscriber);
    }

    /**
     * Every file is a part named "file" in one request, in list order, after ukey. Each file is
     * read from disk only when the body is written, so a file removed after this call fails inside
     * the write and reaches onFailure.
     */
    private void upload(List<File> files, ResultSubscriber subscriber) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ukey", Preferences.getUkey());
        for (File file : files) {
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // Wrapped so that writing the body reports the percent sent to the same subscriber.
        RequestBody counted = new ProgressBody(body.build(), subscriber);
        call(new Request.Builder().url(url("file/upload")).post(counted).build(), subscriber);
    }

    /**
     * enqueue runs both callbacks on an OkHttp worker thread, which is why every outcome goes
     * through deliver.
     */
    private void call(Request request, ResultSubscriber subscriber) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A body that failed part-way (e.g. a picked file gone) leaves its connection
                // pooled with the request half sent: close the idle ones.
                client.connectionPool().evictAll();
                deliver(subscriber, () -> subscriber.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx code becomes an IOException so it reaches onError like a network
                    // failure; for example, a 500 gives "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String json = response.body().string();
                    // The answer must be a JSON object; an array or plain text throws here and
                    // goes to onError.
                    JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
                    String refusal = refusal(answer);
                    if (refusal != null) {
                        deliver(subscriber, () -> subscriber.showError(refusal));
                    } else {
                        // Gson reads the whole answer object, not one field of it, so T must model
                        // the envelope, e.g. BaseBean<LoginBean>.
                        Object result = gson.fromJson(answer, resultType(subscriber));
                        deliver(subscriber, () -> subscriber.onSuccess(result));
                    }
                } catch (Exception e) {
                    // Parse, type and HTTP-code errors all end here. onSuccess and showError run
                    // later inside deliver, so their own exceptions are not caught here.
                    deliver(subscriber, () -> subscriber.onError(e));
                } finally {
                    // Closing in finally releases the connection even after a throw.
                    response.close();
                }
            }
        });
    }

    /** The message of a refused answer, or null when it is accepted. */
    private static String refusal(JsonObject answer) {
        // A non-numeric status makes getAsInt throw, and call turns that into onError. A missing
        // msg gives an empty message.
        if (answer.has("status") && answer.get("status").getAsInt() <= 0) {
            return answer.has("msg") ? answer.get("msg").getAsString() : "";
        }
        // Checked only when status is absent or positive, so status decides whenever both fields
        // are present.
        if (answer.has("errcode") && answer.get("errcode").getAsInt() != 0) {
            return answer.has("errmsg") ? answer.get("errmsg").getAsString() : "";
        }
        return null;
    }

    /** The T of the subscriber's class, e.g. BaseBean<LoginBean>. */
    private static Type resultType(ResultSubscriber subscriber) {
        // Walks up from the subscriber's class, named or anonymous, to the class whose direct
        // parent is ResultSubscriber; that class's generic superclass holds T.
        Class<?> c = subscriber.getClass();
        while (c.getSuperclass() != ResultSubscriber.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // A type variable, as in a generic subclass declared Foo<X> extends
            // ResultSubscriber<X>, names no concrete type.
            if (!(arg instanceof TypeVariable)) {
                return arg;
            }
        }
        // A raw subclass, or one passing a type variable, falls back to Object, and Gson then
        // yields a map.
        return Object.class;
    }

    /**
     * Each outcome gets its own post to the main thread. onFinish runs in finally, so it follows
     * even a callback that throws; that exception still propagates on the main thread.
     */
    private static void deliver(ResultSubscriber subscriber, Runnable outcome) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                outcome.run();
            } finally {
                subscriber.onFinish();
            }
        });
    }

    /** Counts the bytes sent and reports the percent to the subscriber on the main thread. */
    static class ProgressBody extends RequestBody {
        final RequestBody body;
        final ResultSubscriber subscriber;

        ProgressBody(RequestBody body, ResultSubscriber subscriber) {
            this.body = body;
            this.subscriber = subscriber;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once. When it is unknown (-1) or 0, the guard below reports 100
            // on the first write and nothing after.
            long total = contentLength();
            // Okio.buffer around the counter passes bytes on in chunks, so the count rises in
            // steps rather than byte by byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;
                // Starts at -1 so that the first write always posts, even at 0%.
                int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    // Example: 2,500,000 of 10,000,000 bytes gives 25. sent * 100 is computed in
                    // long, so it does not overflow for any real file size.
                    int now = total > 0 ? (int) (sent * 100 / total) : 100;
                    // Posting only when the percent changes keeps the main-thread messages to at
                    // most 101 per body write, since the value rises from 0 to 100.
                    if (now != percent) {
                        percent = now;
                        new Handler(Looper.getMainLooper()).post(() -> subscriber.onProgress(now));
                    }
                }
            });
            body.writeTo(counting);
            // The flush pushes the last buffered bytes, and their count, into sink; without it the
            // tail of the body could stay in the buffer.
            counting.flush();
        }
    }
}
