// Stand-in for the TBS SDK's document reader com.tencent.smtt.sdk.TbsReaderView: the served SDK
// can't show anything here (44286 refuses the view; 44181's reader core is downloaded at run
// time). This one shows the file plainly: its name and size, and the text of a text file.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    // The types the TBS reader opens
    private static final List<String> TYPES = Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx",
            "pdf", "txt", "epub");

    public final TextView contentView;

    /**
     * The callback is ignored in this stub and gets no actions.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        contentView = new TextView(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contentView);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether the reader opens files of this type (a suffix such as "pdf").
     */
    public boolean preOpen(String fileType, boolean isMini) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /**
     * Shows the file named by the "filePath" entry.
     */
    public void openFile(Bundle bundle) {
        // Unlike the TBS reader, which renders the document, this stub shows only the name and
        // size in bytes, plus the text of a .txt file.
        File file = new File(bundle.getString("filePath"));
        if (!file.isFile()) {
            contentView.setText(file.getName() + "\n文件不存在");
            return;
        }
        StringBuilder text = new StringBuilder(file.getName()).append("\n").append(file.length()).append(" B");
        if (file.getName().toLowerCase().endsWith(".txt")) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                text.append("\n\n").append(out.toString("UTF-8"));
            } catch (IOException e) {
                text.append("\n读取失败");
            }
        }
        contentView.setText(text);
    }

    /**
     * Closes the file shown.
     */
    public void onStop() {
        contentView.setText(null);
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
