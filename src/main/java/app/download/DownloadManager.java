/*
 * Wraps one shared OkHttp client with long timeouts and uses it to fetch a URL into a file.
 * download settles the two cases that need no network, a file already present or an empty URL, by
 * posting the callback calls to the main handler. Otherwise it enqueues the request, and
 * FileDownloadCallback writes the body on OkHttp's worker thread and posts the outcome back.
 * Callbacks therefore see onStart and onProgress on the worker thread, and one outcome followed by
 * onFinish on the handler's thread.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 简单的 Http 下载框架的封装
 */

public class DownloadManager {
    public static DownloadManager instance;

    public OkHttpClient client;

    /**
     * Bound to the looper of the thread that first built the instance; every outcome callback is
     * posted here.
     */
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public DownloadManager() {
        // 用于下载文件的 client 需要配置
        client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        // Ten minutes for each of connect, read and write, so slow large downloads are not cut off
        // by OkHttp's shorter default limits.
        builder.connectTimeout(10 * 60, TimeUnit.SECONDS);
        builder.readTimeout(10 * 60, TimeUnit.SECONDS);
        builder.writeTimeout(10 * 60, TimeUnit.SECONDS);
        client = builder.build();

        mainHandler = new Handler(Looper.myLooper());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * Starts downloading a file.
     *
     * @param url         download url
     * @param destFileDir destFileDir
     * @param fileName    file name
     * @param callBack    callback
     */
    public void download(String url, String destFileDir, String fileName, final DownloadCallback callBack) {

        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/"), url.length());
        }
        final File file = new File(destFileDir, fileName);

        // These ends are posted, as a download's are, so that they come after the caller has shown
        // its progress.
        if (file.exists()) {
            mainHandler.post(() -> {
                callBack.onExists();
                callBack.onFinish();
            });
            return;
        }
        // url is empty
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(() -> {
                callBack.onFailure();
                callBack.onFinish();
            });
            return;
        }

        final Request.Builder requestBuilder = new Request.Builder().url(url); // body 到这一步前，网络连接都还未建立
        Request request = requestBuilder.build();

        Call call = client.newCall(request);
        Callback callback = new FileDownloadCallback(this, callBack, file);
        // Asynchronous: OkHttp calls FileDownloadCallback on its own thread.
        call.enqueue(callback);
    }

    /**
     * Only onSuccess, onProgress and onFailure must be implemented; onStart, onExists and onFinish
     * default to doing nothing.
     */
    public static abstract class DownloadCallback {

        /**
         * Called before the download starts.
         */
        public void onStart() {
        }

        /**
         * Called when the file has been downloaded.
         */
        public abstract void onSuccess();

        /**
         * Called when the file already exists.
         */
        public void onExists() {
        }

        /**
         * Called while the file is being downloaded.
         *
         * @param progress      current progress
         * @param sizeCompleted completed size
         * @param sizeSum       total size
         */
        public abstract void onProgress(long progress, long sizeCompleted, long sizeSum);

        /**
         * Called when the download fails.
         */
        public abstract void onFailure();

        /**
         * Called after the download ends, whatever its outcome; usually closes the dialog.
         */
        public void onFinish() {
        }
    }
}
