/*
 * Reader view callback for the preview screen that ignores every action it receives; the
 * constructor does not keep the activity.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.PreviewActivity;
import com.tencent.smtt.sdk.TbsReaderView;

public class PreviewReaderCallback implements TbsReaderView.ReaderCallback {
    @Override
    public void onCallBackAction(Integer actionType, Object args,
                                 Object result) {
    }

    public PreviewReaderCallback(PreviewActivity activity) {
    }
}
