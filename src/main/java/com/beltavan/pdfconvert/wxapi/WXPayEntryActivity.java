/*
 * Receives WeChat payment results and turns each one into an EventBusHelper message, closing
 * itself as soon as a payment response arrives. Unlike the login entry, it shows the
 * activity_wxpay_entry layout while the SDK handles the intent. Responses of any other type are
 * ignored and leave the activity open.
 */
package com.beltavan.pdfconvert.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltavan.pdfconvert.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.download.EventBusHelper;
import app.download.Logger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			// finish() only schedules the close, so the switch below still runs even though
			// finish() is called first.
			finish();
			// Each outcome maps to a message code: ERR_OK posts 104, ERR_USER_CANCEL posts 106 and
			// any other error code posts 105. Subscribers tell the results apart by these numbers
			// alone.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					EventBusHelper.post(new EventBusHelper.EventMessage(104));
					Logger.logDebug("微信支付回调, paySuccess");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					EventBusHelper.post(new EventBusHelper.EventMessage(106));
					Logger.logDebug("微信支付回调, payCancel");
					break;
				default:
					EventBusHelper.post(new EventBusHelper.EventMessage(105));
					// Only the failure branch logs errCode, because in the other two branches its
					// value is fixed by the case.
					Logger.logDebug("微信支付回调,payFailure , resp.errCode = " + resp.errCode);
					break;
			}
		}
	}
}
