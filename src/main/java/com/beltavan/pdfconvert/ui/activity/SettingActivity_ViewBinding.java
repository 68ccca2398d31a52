/*
 * Wires SettingActivity's views. It finds the two switch buttons and stores them in the activity's
 * fields, and attaches a click listener to each of the three rows. It keeps each row view so
 * unbind can detach the listener later. Each required lookup fails if its view id is missing from
 * the layout.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.component.SwitchButton;

import app.ui.callback.SettingBindWxClickListener;
import app.ui.callback.SettingClearCacheClickListener;
import app.ui.callback.SettingLogoutClickListener;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View bindWxView;

  public View clearCacheView;

  public View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.sbAllowNotify = Utils.findRequiredViewAsType(source, R.id.sb_allow_notify, "field 'sbAllowNotify'", SwitchButton.class);
    target.sbWifiNotify = Utils.findRequiredViewAsType(source, R.id.sb_wifi_notify, "field 'sbWifiNotify'", SwitchButton.class);
    // The description string names both the field and the handler method; it appears in the error
    // if the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_bind_wx, "field 'rlBindWx' and method 'onViewClicked'");
    bindWxView = view;
    view.setOnClickListener(new SettingBindWxClickListener(this, target));
    // Looked up only so that a missing view fails the binding
    TextView wxBindStateView = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind_state, "field 'tvWxBindState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new SettingClearCacheClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new SettingLogoutClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the switch fields leaves the activity without view references after unbind.
    target.sbAllowNotify = null;
    target.sbWifiNotify = null;

    // Each row loses its listener before the reference is dropped, so the row no longer holds the
    // listener built with this binding and the activity.
    bindWxView.setOnClickListener(null);
    bindWxView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
