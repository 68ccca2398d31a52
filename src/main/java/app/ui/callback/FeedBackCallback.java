/*
 * Handles the reply to a feedback submission. On success it shows the server's message and closes
 * the feedback screen, and onFinish dismisses the progress dialog held by the
 * ProgressDialogManager singleton.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.ui.activity.FeedBackActivity;

import app.api.ResultSubscriber;
import app.download.ToastHelper;
import ui.dialog.ProgressDialogManager;

public class FeedBackCallback extends ResultSubscriber<BaseBean> {

    public final FeedBackActivity activity;

    public FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        ToastHelper.showToast(activity, baseBean.getMsg());
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ProgressDialogManager.getInstance().dismiss();
    }
}
