/*
 * Runs one pool worker that drains the scanner's shared folder queue.
 */
package app.download;

public class ScanSubdirRunnable implements Runnable {
    public final PdfFileScanner scanner;

    public ScanSubdirRunnable(PdfFileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.drainPendingDirs();
    }
}
