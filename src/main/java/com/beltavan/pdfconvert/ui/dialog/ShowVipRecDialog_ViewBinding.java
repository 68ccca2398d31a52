/*
 * Wires ShowVipRecDialog's two buttons to listener objects built from this binding and the dialog,
 * and keeps each view so unbind can detach it. A missing button id fails the lookup with an error
 * that names onViewClicked. unbind may run only once, because nulling target first makes a repeat
 * call throw IllegalStateException.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import ui.dialog.VipRecOpenClickListener;
import ui.dialog.VipRecDismissClickListener;

public class ShowVipRecDialog_ViewBinding implements Unbinder {
  public ShowVipRecDialog target;

  public View viewNewVip;

  public View viewDismiss;

  @UiThread
  public ShowVipRecDialog_ViewBinding(final ShowVipRecDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_new_vip, "method 'onViewClicked'");
    viewNewVip = view;
    view.setOnClickListener(new VipRecOpenClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new VipRecDismissClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVipRecDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNewVip.setOnClickListener(null);
    viewNewVip = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
