/*
 * Reports a payment outcome from VipActivity as a toast. Only success also posts event 100 through
 * EventBusHelper, so subscribers to that event can react to a completed payment.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.VipActivity;

import app.download.EventBusHelper;
import app.download.ToastHelper;

public class VipPayResultListener implements VipActivity.PayCallback {

    public final VipActivity activity;

    public VipPayResultListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        EventBusHelper.post(new EventBusHelper.EventMessage(100));
        ToastHelper.showToast(activity, "支付成功");
    }

    @Override
    public void onPayFailed() {
        ToastHelper.showToast(activity, "支付失败");
    }

    @Override
    public void onPayCancel() {
        ToastHelper.showToast(activity, "支付取消");
    }
}
