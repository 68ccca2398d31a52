/*
 * Turns the server's pay order into a WeChat PayReq. Each PayInfo field is copied into its
 * matching request field, the API is registered with the order's app id, and the request is sent.
 * The loading dialog is closed in onFinish.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.PayInfo;
import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.api.ResultSubscriber;
import ui.dialog.LoadingSpinnerDialog;

/**
 * Hands the server's WeChat pay order to WeChat; its answer comes back to WXPayEntryActivity.
 */
public class WxPayCallback extends ResultSubscriber<BaseBean<PayInfo>> {
    public final VipActivity activity;
    public final IWXAPI msgApi;
    public final LoadingSpinnerDialog dialog;

    public WxPayCallback(VipActivity activity, IWXAPI msgApi, LoadingSpinnerDialog dialog) {
        this.activity = activity;
        this.msgApi = msgApi;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseBean<PayInfo> payInfoBaseBean) {
        PayInfo payInfo = payInfoBaseBean.getData();
        PayReq request = new PayReq();
        request.appId = payInfo.getAppid();
        request.partnerId = payInfo.getPartnerid();
        request.prepayId = payInfo.getPrepayid();
        // This value comes from the JSON key "package", which is a Java keyword; PayInfo's
        // SerializedName maps it to this field.
        request.packageValue = payInfo.getPackageValue();
        request.nonceStr = payInfo.getNoncestr();
        request.timeStamp = payInfo.getTimestamp();
        // Here sign is WeChat's request signature; for Alipay orders, PayInfo uses the same field
        // for the order string.
        request.sign = payInfo.getSign();
        // The API was made without an app id, so it is registered with the order's.
        msgApi.registerApp(payInfo.getAppid());
        msgApi.sendReq(request);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // super.onFinish runs first, then the dialog closes; sendReq only hands the request to
        // WeChat, so the dialog is not held open while the user pays.
        dialog.dismiss();
    }
}
