/*
 * Receives WeChat SDK results through handleIntent, reports them to the AuthCallback held by
 * MyApplication, and then closes itself. onCreate and onNewIntent both route the incoming intent
 * to onResp. There, ERR_OK maps to onLoginSuccess, ERR_USER_CANCEL to onLoginCancel and any other
 * code to onLoginFailed. After reporting, the application's callback is cleared, so a later
 * response cannot reach a stale listener.
 */
package com.beltavan.pdfconvert.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.beltavan.pdfconvert.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the latest intent when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp resp) {
		MyApplication mApplication = (MyApplication) getApplication();
		// The callback is read once per response. It is null when no login flow has registered
		// one.
		AuthCallback callBack = mApplication.getWxCallBack();
		if (resp instanceof SendAuth.Resp) {
			Log.e("callBack", resp.errCode + "");
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// Only SendAuth responses carry a code. Other response types report success
					// with null.
					String code = ((SendAuth.Resp) resp).code;
					if (callBack != null) {
						callBack.onLoginSuccess( code);
					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					if (callBack != null) {
						 callBack.onLoginCancel();
					}
					break;
				default:
					if (callBack != null) {
						callBack.onLoginFailed();
					}
					break;
			}
			// Clearing the callback and finishing happen for every SendAuth response, whether or
			// not a callback was set.
			mApplication.setWxCallBack(null);
			finish();
		}else{
			if(callBack!=null){
				Log.e("callBack", resp.errCode + "");
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						 callBack.onLoginSuccess(null);
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						callBack.onLoginCancel();
						break;
					default:
						callBack.onLoginFailed();
						break;
				}
				mApplication.setWxCallBack(null);
				finish();
			}else{
				if (callBack != null) {
					callBack.onLoginFailed();
				}
				// When no callback is registered, a response that is not SendAuth only closes the
				// activity.
				finish();
			}
		}
	}

	public interface AuthCallback {
		void onLoginSuccess(String code);

		void onLoginCancel();

		void onLoginFailed();
	}
}
