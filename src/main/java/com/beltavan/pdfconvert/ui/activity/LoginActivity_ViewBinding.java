/*
 * Binds the login layout's views to LoginActivity's fields and wires the five clickable views to
 * listener objects, each given this binding and the activity. The findRequired* lookups throw with
 * a message naming the field or method when an id is missing or has the wrong type. unbind works
 * only once: it nulls the activity's four view fields, detaches every click listener and drops the
 * saved views, and a second call throws.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.LoginQqClickListener;
import app.ui.callback.LoginVerifyClickListener;
import app.ui.callback.LoginWechatClickListener;
import app.ui.callback.LoginGetCodeClickListener;
import app.ui.callback.LoginPhoneClearClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, which is how a repeated unbind is detected.
   */
  public LoginActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  public View viewLoginPhoneCancel;

  public View viewGetCode;

  public View viewVerifyLogin;

  public View viewQqLogin;

  public View viewWechatLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    // The cancel icon is both a field and a click target, so it is looked up once, cast, and saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_login_phone_cancel, "field 'imgLoginPhoneCancel' and method 'onViewClicked'");
    target.imgLoginPhoneCancel = Utils.castView(view, R.id.img_login_phone_cancel, "field 'imgLoginPhoneCancel'", ImageView.class);
    viewLoginPhoneCancel = view;
    view.setOnClickListener(new LoginPhoneClearClickListener(this, target));
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    // The get-code text works the same way: it is a field and a click target, so one lookup feeds
    // both.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new LoginGetCodeClickListener(this, target));
    // The verify button and the QQ and WeChat rows have no field on the activity; they are bound
    // only for their clicks.
    view = Utils.findRequiredView(source, R.id.btn_verify_login, "method 'onViewClicked'");
    viewVerifyLogin = view;
    view.setOnClickListener(new LoginVerifyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_qq_login, "method 'onViewClicked'");
    viewQqLogin = view;
    view.setOnClickListener(new LoginQqClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'onViewClicked'");
    viewWechatLogin = view;
    view.setOnClickListener(new LoginWechatClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as released even if a later
    // step fails.
    this.target = null;

    target.etLoginPhone = null;
    target.imgLoginPhoneCancel = null;
    target.etLoginCode = null;
    target.tvGetCode = null;

    // Each saved view loses its listener before the reference is dropped.
    viewLoginPhoneCancel.setOnClickListener(null);
    viewLoginPhoneCancel = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewVerifyLogin.setOnClickListener(null);
    viewVerifyLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
  }
}
