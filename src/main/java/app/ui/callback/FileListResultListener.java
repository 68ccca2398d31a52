/*
 * Click handler that passes the file list activity's current selection back to the screen that
 * started it, then closes the list.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.beltavan.pdfconvert.ui.activity.FileListActivity;

public class FileListResultListener implements View.OnClickListener {
    public final FileListActivity activity;

    public FileListResultListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("LIST", activity.selectMap);
        // Result code 200 is a custom value, not RESULT_OK (-1), so the receiving side must
        // compare against 200 and read the map under "LIST".
        activity.setResult(200, i);
        activity.finish();
    }

}
