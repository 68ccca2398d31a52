package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.PreviewActivity;
import com.tencent.smtt.sdk.TbsReaderView;

public class PreviewReaderCallback implements TbsReaderView.ReaderCallback {
    @Override
    public void onCallBackAction(Integer arg0, Object arg1,
                                 Object arg2) {
    }

    public PreviewReaderCallback(PreviewActivity activity) {
    }
}
