/*
 * Streams a successful HTTP response into the destination file on OkHttp's worker thread and
 * reports progress after each chunk. It then posts the outcome to DownloadManager's main handler
 * through the success or failure runnable. Connection errors, error statuses and I/O errors during
 * copying all end in the failure runnable.
 */
package app.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件的下载回调，将响应写入目标文件
 */
public class FileDownloadCallback implements Callback {
    /**
     * 下载结束后的回调
     */
    public final DownloadManager.DownloadCallback callback;

    /**
     * 存放文件的路径
     */
    public final File destFile;

    public FileDownloadCallback(DownloadManager downloadManager, DownloadManager.DownloadCallback callback, File destFile) {
        this.callback = callback;
        this.destFile = destFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.logDebug("下载失败, e = " + e.toString());
        DownloadManager.getMainHandler().post(new DownloadFailureRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status (such as 404) carries no file: it fails as a broken connection does.
        if (!response.isSuccessful()) {
            response.close();
            DownloadManager.getMainHandler().post(new DownloadFailureRunnable(this));
            return;
        }
        // Called on the worker thread, and only once the response is known to be successful.
        callback.onStart();

        InputStream inputStream = null;
        FileOutputStream outputStream = null;     // 输出流
        // 2 KiB chunks, so onProgress fires once per chunk read, many times for a large file.
        byte[] buf = new byte[2 * 1024];    // 缓冲区
        long sum = 0;
        int len;

        try {
            long total = response.body().contentLength();
            Logger.logDebug("文件总大小 = " + total);
            inputStream = response.body().byteStream();
            outputStream = new FileOutputStream(destFile);

            while ((len = inputStream.read(buf)) != -1) {
                sum += len;
                outputStream.write(buf, 0, len);

                // Integer percentage of the bytes received so far, e.g. 512 of 2048 gives 25; an
                // unknown length keeps it at 0 throughout.
                final long progress = total > 0 ? 100 * sum / total : 0; // total is -1 when unknown
                Logger.logDebug("下载进度: " + progress + "% , 已下载大小 = " + sum + " , 文件总大小 = " + total);
                callback.onProgress(progress, sum, total);
            }
            outputStream.flush();

            // Reached only when the body was read to its end and flushed.
            DownloadManager.getMainHandler().post(new DownloadSuccessRunnable(this));

        } catch (IOException e) {
            Logger.logDebug("下载失败, e = " + e.toString());
            DownloadManager.getMainHandler().post(new DownloadFailureRunnable(this));

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // A failure while closing is only logged; the outcome has already been posted.
                Logger.logDebug("下载失败, e = " + e.toString());
            }
        }
    }
}
