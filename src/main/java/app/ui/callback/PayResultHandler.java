/*
 * Handler that reads a payment result string from a message and calls the matching method on the
 * VIP screen's pay callback. It acts only on messages whose what is 1, and their obj must be the
 * raw result string that PayResult parses to get the status.
 */
package app.ui.callback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beltavan.pdfconvert.ui.activity.VipActivity;

import app.download.pay.PayResult;

public class PayResultHandler extends Handler {
    public final VipActivity activity;

    public PayResultHandler(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    VipActivity.getPayCallback(activity).onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    VipActivity.getPayCallback(activity).onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    VipActivity.getPayCallback(activity).onPayCancel();
                } else {
                    VipActivity.getPayCallback(activity).onPayFailed();
                }
                break;
            default:
                break;
        }
    }
}
