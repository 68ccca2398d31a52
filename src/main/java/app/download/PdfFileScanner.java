/*
 * Finds files under external storage whose extension is one of the given suffixes, collects them
 * into the static pdfFiles list and announces completion. startScan runs scanDirectory on a new
 * thread, which handles the root itself and puts each subfolder into a shared queue. It submits
 * one ScanSubdirRunnable per subfolder to a thread pool, and every worker drains the same queue,
 * adding deeper folders as it finds them. The root thread then polls the pool once a second until
 * it terminates, sorts the list newest first and sets scanFinished before posting the event.
 */
package app.download;

import android.os.Environment;
import android.os.Handler;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.entity.PDFFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 扫描本机 PDF 文件
 *
 * 扫描规则：
 * 扫描根目录，遇到目录则跳过，新开线程扫描，递归扫描没有文件夹了，结束
 * 最后，按时间从新到旧，进行排序
 */

public class PdfFileScanner {

    /**
     * 扫描到的 PDF 文件列表
     */
    public static volatile ArrayList<PDFFileInfo> pdfFiles = new ArrayList<>();

    /**
     * Reset by startScan and set only after sorting, so a true value means pdfFiles is complete.
     */
    public static boolean scanFinished = false;

    /**
     * 扫描时，存放子文件夹的
     */
    public ConcurrentLinkedQueue<File> pendingDirs = new ConcurrentLinkedQueue<>();

    /**
     * 需要查找的文件类型
     */
    public final String[] fileSuffixes;
    public Thread scanThread;
    public ExecutorService executor;
    /**
     * Created with the constructing thread's looper, which must exist; used to show the completion
     * toast on that thread.
     */
    public Handler handler = new Handler();

    /**
     * 按需求传入文件类型
     *
     * @param fileSuffixes 可变个数的参数
     */
    public PdfFileScanner(String... fileSuffixes) {
        this.fileSuffixes = fileSuffixes;
    }

    /**
     * 扫描目标文件
     */
    public void startScan() {
        scanFinished = false;
        // Replaced rather than cleared; adds always go through the static field, so they land in
        // this new list.
        pdfFiles = new ArrayList<>();
        //创建指定线程数目的线程池, 用来寻找文件
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        final File dir = new File(path);
        scanThread = new Thread(() -> scanDirectory(dir));
        scanThread.start();
    }

    /**
     * 本方法在独立的线程中执行，进行遍历扫描
     *
     * @param dir 制定扫描的路径
     */
    public final void scanDirectory(File dir) {
        // 扫描路径不存在或者该路径是一个文件
        if (!dir.exists() || dir.isFile()) {
            return;
        }

        // 得到该路径下的文件夹及文件,存储在一个数组中
        File[] files = dir.listFiles(new NonHiddenFileFilter());
        ArrayList<Runnable> runnableList = new ArrayList<>();

        if (files != null) {
            // 遍历当前文件夹下的所有文件及文件夹
            for (File file : files) {
                // 如果是文件夹,继续扫描
                if (file.isDirectory()) {
                    //当前目录为文件夹时，将文件夹放进队列中
                    pendingDirs.offer(file);

                    // 新开线程去扫描子目录
                    Runnable runnable = new ScanSubdirRunnable(this);
                    runnableList.add(runnable);
                }
                // 如果是文件,判断文件的后缀名,
                else {
                    // 取得文件后缀名
                    String suffix = file.getName().substring(
                            file.getName().lastIndexOf(".") + 1).toLowerCase();
                    // 判断是否是合法的文件
                    for (String str : fileSuffixes) {
                        // The suffix is the lower-cased text after the last dot, or the whole name
                        // when there is none, e.g. Report.PDF gives pdf. Suffixes must therefore
                        // be given lower-case without the dot, and a suffix listed twice adds the
                        // file twice.
                        if (suffix.equals(str)) {

                            PDFFileInfo document = FormatUtils.getPdfFileInfo(file);
                            // 向数据集合中添加数据时需要加锁，保证数据同步
                            synchronized (this) {
                                pdfFiles.add(document);
                            }
                        }
                    }
                }
            }
        } else {
            // An unreadable root ends the scan here, without setting scanFinished or posting the
            // event.
            return;
        }

        if (executor == null) {
            return;
        }
        for (Runnable runnable : runnableList) {
            executor.submit(runnable);
        }
        // No new tasks are accepted, but submitted ones run to the end, so isTerminated turns true
        // once every worker has emptied the queue.
        executor.shutdown();

        while (true) {
            // Read into a local each round because stopScan can null the field; a null keeps the
            // loop waiting until the interrupt ends it.
            ExecutorService executor = this.executor;
            if (executor != null && executor.isTerminated()) {

                // Newest first by getTime, with null entries sorted to the end.
                Collections.sort(pdfFiles, (o1, o2) -> {
                    if (o1 == null && o2 == null) {
                        return 0;
                    }
                    if (o1 == null) {
                        return 1;
                    }
                    if (o2 == null) {
                        return -1;
                    }
                    if (o1.getTime() > o2.getTime()) {
                        return -1;
                    }
                    else if (o2.getTime() > o1.getTime()) {
                        return  1;
                    }
                    return 0;
                });

                // The flag is set before the event, so a screen that checks it after registering
                // misses neither.
                scanFinished = true;
                // Posted from this scanning thread, so EventBus delivers it on that thread unless
                // a subscriber asks otherwise.
                EventBusHelper.post(new EventBusHelper.EventMessage(99));

                handler.post(() -> ToastHelper.showToast(MyApplication.getInstance(), "本地文件扫描完成"));

                return;
            }
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                // Interrupted by stopScan: stop without sorting or reporting.
                return;
            }
        }
    }

    /**
     * 将提交到线程中需要遍历的文件夹列表扫描掉
     */
    public final void drainPendingDirs() {
        // 直到所有文件夹被扫描完，否则一直扫描
        while (!pendingDirs.isEmpty()) {
            // 取出文件夹中的文件或文件夹放在数组里
            File tmpFile = pendingDirs.poll();
            // Another worker may have taken the last folder since the check above.
            if (tmpFile == null) {
                continue;
            }
            // Same rule as NonHiddenFileFilter: a hidden folder is polled but contributes nothing.
            // A worker leaves only when it finds the queue empty after offering its own
            // subfolders, so no folder is stranded; one worker may handle folders submitted for
            // others.
            File[] fileArray = tmpFile.listFiles((dir, name) -> !dir.getName().startsWith("."));
            if (fileArray == null) {
                continue;
            }

            // 遍历当前文件夹下的所有文件及文件夹
            for (File file : fileArray) {
                // 如果是文件夹,继续扫描
                if (file.isDirectory()) {
                    //当前目录为文件夹时，将文件夹放进队列中
                    pendingDirs.offer(file);
                }
                // 如果是文件,判断文件的后缀名,放进集合中保存
                else {
                    // 取得文件后缀名
                    String suffix = file.getName().substring(file.getName().lastIndexOf(".")
                            + 1).toLowerCase();
                    // 判断是否是合法的文件
                    for (String str : fileSuffixes) {
                        if (suffix.equals(str)) {

                            PDFFileInfo pdfFileInfo = FormatUtils.getPdfFileInfo(file);
                            //向数据集合中添加数据时需要加锁，保证数据同步
                            synchronized (this) {
                                pdfFiles.add(pdfFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    public void stopScan() {
        // Interrupting the scan thread wakes its one-second wait; shutdownNow interrupts workers
        // and drops tasks not yet started.
        scanThread.interrupt();
        scanThread = null;
        executor.shutdownNow();
        executor = null;
        System.gc();
    }
}
