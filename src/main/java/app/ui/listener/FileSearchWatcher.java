/*
 * Filters the file fragment's list as the user types. Non-empty text shows the matches that
 * searchFiles finds among all loaded files, and clearing the text restores the full list. Only
 * onTextChanged does any work.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import java.util.List;

public class FileSearchWatcher implements TextWatcher {

    public final FileFragment fragment;

    public FileSearchWatcher(FileFragment f) {
        this.fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Load-more is switched off while filtering, so paging cannot append rows into a
            // filtered view.
            fragment.xrefreshview.setNoMore();
            List<PDFFileInfo> searchList = fragment.getFileManager().searchFiles(s.toString(), fragment.getAllFiles());
            fragment.getFileAdapter().setDatas(searchList);

        } else {
            // Re-registering the load-more listener restores paging, which setNoMore turned off
            // during the search.
            fragment.xrefreshview.setOnLoadMoreListener(fragment.lvFile, fragment.getFileAdapter(), fragment);
            fragment.getFileAdapter().setDatas(fragment.getAllFiles());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
