/*
 * Runs the sign-in screen, offering phone-plus-SMS-code login as well as QQ and WeChat login.
 * Clicks arrive through onViewClicked and start each flow, and network and SDK replies come back
 * through separate callback classes that are given this activity and can reach it through the
 * static call* helpers and accessors. For QQ, openId is set only in handleQqAuthResult and is read
 * later by loginWithQqInfo, so the authorization result has to be handled before the profile
 * login. codeTimer is shared between requesting a code and resetting the get-code button, and
 * onDestroy resets it before the views are unbound.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.QQInfoBean;
import com.beltavan.pdfconvert.entity.WxRequestBean;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.api.ApiClient;
import app.ui.callback.GetCodeCallback;
import app.ui.callback.QqLoginCallback;
import app.shared.core.ui.callback.PhoneTextWatcher;
import app.ui.callback.QqUserInfoListener;
import app.ui.callback.QqAuthListener;
import app.ui.callback.AccountLoginCallback;
import app.ui.callback.WeChatLoginListener;
import app.ui.callback.WxUserInfoCallback;
import ui.dialog.ProgressDialogManager;
import app.download.Preferences;
import app.download.ResourceUtil;
import app.download.StringValidator;
import app.download.ToastHelper;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    public EditText etLoginPhone;
    @BindView(R.id.img_login_phone_cancel)
    public ImageView imgLoginPhoneCancel;
    @BindView(R.id.et_login_code)
    public EditText etLoginCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    /**
     * Replaced by a new Timer on every requestVerifyCode and cancelled by resetGetCodeButton;
     * callbacks read it through getCodeTimer.
     */
    public Timer codeTimer;
    public Unbinder binder;
    /**
     * Set only by handleQqAuthResult; stays null until a QQ authorization result carrying all
     * three keys has been handled.
     */
    public String openId;
    public CommonDialog privacyDialog;
    public UserInfo userInfo;
    public Tencent tencent;
    /**
     * The same listener instance is passed to tencent.login and to onActivityResultData, so the
     * login result arrives at one handler.
     */
    public IUiListener qqListener = new QqAuthListener(this);
    /**
     * Written only through setPhoneNumber; verifyAndLogin sends this value together with the typed
     * code.
     */
    public String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        binder = ButterKnife.bind(this);
        // A stored login opens MainActivity and finishes this screen, but the method does not
        // return, so views, the privacy check and the Tencent instance are still set up.
        if (Preferences.isLoggedIn()) {
            openActivityThenFinish(MainActivity.class, true);
        }
        initViews();
        if (Preferences.isFirstLaunch()) {   //判断是否第一次启动
            showPrivacyDialog();
        }
        // loginWithQq, handleQqAuthResult and fetchQqUserInfo all work through this instance.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.beltavan.pdfconvert.fileprovider");
    }

    /**
     * These static bridges let callback classes reach the activity's members; each one only
     * forwards to the instance member.
     */
    public static void callFetchQqUserInfo(LoginActivity activity){
        activity.fetchQqUserInfo();
    }

    public static void callResetGetCodeButton(LoginActivity activity){
        activity.resetGetCodeButton();
    }

    public static void callLoginWithWechat(LoginActivity activity, WxRequestBean requestBean){
        activity.loginWithWechat(requestBean);
    }

    public static void callLoginWithQqInfo(LoginActivity activity, QQInfoBean qqInfoBean){
        activity.loginWithQqInfo(qqInfoBean);
    }

    public static Timer getCodeTimer(LoginActivity activity){
        return activity.codeTimer;
    }

    public static void setPhoneNumber(LoginActivity activity, String phoneNumber){
        activity.phoneNumber = phoneNumber;
    }

    public final void showPrivacyDialog() {
        // A single dialog instance is created lazily and then reused across calls.
        if (privacyDialog == null) {
            privacyDialog = new CommonDialog(this);
        }
        String preStr = getString(R.string.privacy_note);
        SpannableString spannableString = new SpannableString(preStr);
        // The blue span runs from the first 《 through the first 》 inclusive; for "请阅读《隐私政策》"
        // indexOf gives 3 and 8, so the span is [3, 9). The resource must contain both brackets,
        // because a missing one makes indexOf return -1 and setSpan rejects the resulting range.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), preStr.indexOf("《"), preStr.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first handler opens PrivacyActivity, the second finishes this screen, and the third
        // stores false under "is_first" and closes the dialog; only the third writes that flag.
        privacyDialog.showRichMessage("隐私政策", spannableString, view -> openActivity(PrivacyActivity.class)
                , view -> finish(), view -> {
                    //更新sp中的是否第一次启动
                    Preferences.saveBoolean("is_first", false);
                    privacyDialog.dismiss();
                });
    }

    public final void initViews() {
        CommonTitleBar.init(this);
        etLoginPhone.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @OnClick({R.id.img_login_phone_cancel, R.id.tv_get_code, R.id.btn_verify_login,
            R.id.ll_qq_login, R.id.ll_wechat_login})
    public void onViewClicked(View view) {
        // Every bound clickable view lands here; any id not listed falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.img_login_phone_cancel:
                etLoginPhone.setText("");
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
            case R.id.btn_verify_login:
                verifyAndLogin();
                break;
            case R.id.ll_qq_login:
                loginWithQq();
                break;
            case R.id.ll_wechat_login:
                startWechatLogin();
                break;
            default:
        }
    }

    public final void loginWithQq() {
        if (tencent.isQQInstalled(this)) {
            // The progress dialog shown here is closed by onStop.
            ProgressDialogManager.getInstance().show(this);
            // The SDK's result comes back through onActivityResult, which passes it to this same
            // qqListener.
            tencent.login(this, "all", qqListener);
        } else {
            ToastHelper.showToast(this, "请安装QQ客户端");
        }
    }

    /**
     * qq授权成功，设置openId
     */
    public void handleQqAuthResult(JSONObject object) {
        try {
            // getString throws on a missing key, so openId changes only when all three keys exist;
            // the catch ignores the error and leaves the SDK session as it was.
            String token = object.getString("access_token");
            String expires = object.getString("expires_in");
            openId = object.getString("openid");
            // The token and openId are given to the SDK only when none of the three values is
            // empty, which is what lets isSessionValid pass in fetchQqUserInfo.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 点击微信登录，先启动微信认证页面
     */
    public final void startWechatLogin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Without the WeChat client the user gets a toast and no request is sent.
        if (!wxapi.isWXAppInstalled()) {
            ToastHelper.showToast(this, "请安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope requests access to the user profile, and state is a fixed string sent along
        // with the request.
        req.scope = "snsapi_userinfo";
        req.state = "pdf_wx_login";
        wxapi.registerApp("YOUR_WX_APP_ID");
        wxapi.sendReq(req);
        // The application object keeps the listener that receives WeChat's reply; the listener is
        // given this activity.
        MyApplication.getInstance().setWxCallBack(new WeChatLoginListener(this));
    }

    public final void loginWithWechat(WxRequestBean requestBean) {
        // Uses the access token and openid from WeChat's authorization reply to request the
        // profile; WxUserInfoCallback handles the outcome.
        ApiClient.getInstance().getWxUserInfo(requestBean.getAccess_token(), requestBean.getOpenid(),
                new WxUserInfoCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog left open by a login attempt whenever the screen stops.
        ProgressDialogManager.getInstance().dismiss();
    }

    /**
     * 点击验证码登录按钮
     */
    public final void verifyAndLogin() {

        String code = etLoginCode.getText().toString();
        String phone = etLoginPhone.getText().toString();

        // The checks run in this order: empty phone, phone not all digits, empty code. The first
        // failure shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(this, "手机号码不能为空");
            return;
        }

        if (!StringValidator.isAllDigits(phone)) {
            ToastHelper.showToast(this, "手机号码格式错误");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, "验证码不能为空");
            return;
        }
        // The progress dialog stays up until onStop or the callback closes it.
        ProgressDialogManager.getInstance().show(this);
        //验证手机号以及获取到的验证码
        ApiClient.getInstance().verifyCode(phoneNumber, code, new AccountLoginCallback(this));
    }

    public final void requestVerifyCode() {
        // The last request's timer, unused or ended while the button can be tapped, stops its thread.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // A new Timer is stored before validation, so codeTimer is non-null from the first tap
        // onward, even when the phone number is rejected.
        codeTimer = new Timer();
        String phone = etLoginPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(this, "手机号码不能为空");
            return;
        }

        if (!StringValidator.isAllDigits(phone)) {
            ToastHelper.showToast(this, "手机号码格式错误");
            return;
        }

        // Only a phone number that passes both checks is sent; GetCodeCallback receives the
        // activity for the follow-up.
        ApiClient.getInstance().sendSmsCode(phone, new GetCodeCallback(this));
    }

    public final void resetGetCodeButton() {
        // Nothing to undo if no code was ever requested.
        if (codeTimer == null) {
            return;
        }
        // The timer is stopped first, then the button is made tappable again with its default
        // colour and label.
        codeTimer.cancel();
        tvGetCode.setClickable(true);
        tvGetCode.setTextColor(ResourceUtil.getColor(this, R.color.GREEN_BRIGHT_BG));
        tvGetCode.setText("获取验证码");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset must come before unbind, because it writes to tvGetCode and unbind sets that
        // field to null.
        resetGetCodeButton();
        binder.unbind();
    }

    /**
     * @Desc QQ登录的内部类，用于登录成功后回调
     */
    public class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A null response and an empty JSON object both count as a failed login; any other
            // object is passed to doComplete.
            if (null == response) {
                ToastHelper.showToast(LoginActivity.this, "登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                ToastHelper.showToast(LoginActivity.this, "登录失败");
                return;
            }
            doComplete(jsonResponse);
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error detail text is shown unchanged.
            ToastHelper.showToast(LoginActivity.this, uiError.errorDetail);
        }

        @Override
        public void onCancel() {

        }

        // Overridden by the concrete listener that handles the authorization result
        public void doComplete(JSONObject values) {
            throw null;
        }
    }

    /**
     * qq授权成功后，获取qq用户信息
     */
    public final void fetchQqUserInfo() {
        // Does nothing without a valid session, such as the one handleQqAuthResult sets up from
        // the token and openId.
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new QqUserInfoListener(LoginActivity.this);
            // Each call builds a new UserInfo from the current token and keeps it in userInfo;
            // QqUserInfoListener receives the profile.
            userInfo = new UserInfo(LoginActivity.this, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * 使用qq用户信息登录
     *
     * @param qqInfoBean qq个人信息
     */
    public final void loginWithQqInfo(QQInfoBean qqInfoBean) {
        HashMap<String, String> params = new HashMap<>();
        // openId comes from handleQqAuthResult; HashMap accepts null, so if that method never ran,
        // null is put here.
        params.put("openid", openId);
        params.put("nickname", qqInfoBean.getNickname());
        // The second avatar URL is preferred. When it is null or empty, the first one is sent
        // instead; for example, figureurl_qq_2 = "" puts figureurl_qq_1 under headimgurl.
        if (TextUtils.isEmpty(qqInfoBean.getFigureurl_qq_2())) {
            params.put("headimgurl", qqInfoBean.getFigureurl_qq_1());
        } else {
            params.put("headimgurl", qqInfoBean.getFigureurl_qq_2());
        }
        ApiClient.getInstance().qqLogin(params, new QqLoginCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is forwarded to the Tencent SDK with qqListener; every result
        // still reaches the base class afterwards.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
