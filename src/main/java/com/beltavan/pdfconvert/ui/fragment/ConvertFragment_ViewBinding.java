/*
 * Assigns the fragment's vp and actionBar from the views in source with matching ids, and each
 * lookup fails if the view is missing or has the wrong type. unbind nulls both fields and drops
 * the fragment reference, so a second unbind throws IllegalStateException.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

public class ConvertFragment_ViewBinding implements Unbinder {
  public ConvertFragment target;

  @UiThread
  public ConvertFragment_ViewBinding(ConvertFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.indicatorNavigationBar, "field 'actionBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.actionBar = null;
  }
}
