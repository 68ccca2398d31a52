/*
 * Binds ShareDialog's file-name label and wires its three clickable views to listener objects that
 * receive both this binding and the dialog. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind runs only once, because target is nulled first and a second call
 * throws IllegalStateException.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import ui.dialog.ShareCloseClickListener;
import ui.dialog.ShareQQClickListener;
import ui.dialog.ShareWeiXinClickListener;

public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog target;

  public View viewCancel;

  public View viewWeiXin;

  public View viewQQ;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    target.tvShareFileName = Utils.findRequiredViewAsType(source, R.id.tv_share_file_name, "field 'tvShareFileName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onCloseClick'");
    // castView checks that the cancel view is a TextView and fails with an error naming the quoted
    // field if it is not.
    TextView tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new ShareCloseClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onWeiXinClick'");
    viewWeiXin = view;
    view.setOnClickListener(new ShareWeiXinClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onQQClick'");
    viewQQ = view;
    view.setOnClickListener(new ShareQQClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareFileName = null;

    // Clearing each listener drops its references to this binding and the dialog, so the views no
    // longer hold them.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewWeiXin.setOnClickListener(null);
    viewWeiXin = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
  }
}
