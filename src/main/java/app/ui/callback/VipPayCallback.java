/*
 * Starts payment for a VIP purchase by passing the signed order string from the reply, together
 * with the VIP screen's handler, to PayUtils.pay.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PayInfo;
import com.beltavan.pdfconvert.ui.activity.VipActivity;

import app.api.ResultSubscriber;
import app.download.pay.PayUtils;
import ui.dialog.LoadingSpinnerDialog;

public class VipPayCallback extends ResultSubscriber<BaseBean<PayInfo>> {
    public final VipActivity activity;
    public final LoadingSpinnerDialog dialog;

    public VipPayCallback(VipActivity activity, LoadingSpinnerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseBean<PayInfo> payInfoBaseBean) {
        PayUtils.pay(activity, VipActivity.getHandler(activity), payInfoBaseBean.getData().getSign());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading dialog supplied by the caller is closed here, after the base class's finish
        // handling.
        dialog.dismiss();
    }
}
