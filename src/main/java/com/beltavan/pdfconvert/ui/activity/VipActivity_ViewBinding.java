/*
 * Binds VipActivity's grid and notice layout into its fields and attaches listeners: an item-click
 * listener on the grid and a click listener on each pay row. It keeps each view that has a
 * listener so unbind can detach it. unbind works once and throws on a second call.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.VipItemClickListener;
import app.ui.callback.VipWechatPayClickListener;
import app.ui.callback.VipPayClickListener;

public class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  public View middleView;

  public View wechatPayView;

  public View payView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    View view;
    // The grid is first found as a plain View and then cast, so the same view can be kept for the
    // item-click listener.
    view = Utils.findRequiredView(source, R.id.ll_middle, "field 'llMiddle' and method 'onItemClick'");
    target.llMiddle = Utils.castView(view, R.id.ll_middle, "field 'llMiddle'", GridView.class);
    middleView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new VipItemClickListener(this, target));
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_wechat, "method 'onViewClicked'");
    wechatPayView = view;
    view.setOnClickListener(new VipWechatPayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_pay_alipay, "method 'onViewClicked'");
    payView = view;
    // The ll_pay_alipay row's listener is kept as payView.
    view.setOnClickListener(new VipPayClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMiddle = null;
    target.llNotice = null;

    ((AdapterView<?>) middleView).setOnItemClickListener(null);
    middleView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
