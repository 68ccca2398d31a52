/*
 * Keeps the result list in step with the query box. On each text change it takes the activity's
 * matched files, filters them through the search session if the query has text, and gives the
 * result to the adapter. The before and after hooks do nothing.
 */
package app.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.FileSearchActivity;

import java.util.List;

/**
 * Filters the scanned files of the type by name each time the search text changes.
 */
public class SearchTextWatcher implements TextWatcher {

    public final FileSearchActivity activity;

    public SearchTextWatcher(FileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query shows every matched file again.
        List<PDFFileInfo> matchedFiles = FileSearchActivity.getMatchedFiles(activity);
        if (s.length() > 0) {
            // The search always runs over the full matched list, not over the last result, so
            // deleting characters widens the list again: going from "rep" back to "re" searches
            // every file again.
            List<PDFFileInfo> searchList = FileSearchActivity.getSearchSession(activity).searchFiles(s.toString(), matchedFiles);
            FileSearchActivity.getSearchAdapter(activity).setDatas(searchList);
        } else {
            FileSearchActivity.getSearchAdapter(activity).setDatas(matchedFiles);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
