/*
 * Binds MainActivity's pager, tab items, select-all button and both bars to its fields, and wires
 * the select-all, cancel and delete buttons to listener objects that are each given this binding
 * and the activity. The lookups throw with a message naming the field or method when an id is
 * missing or has the wrong type. unbind works only once: it clears the activity's seven view
 * fields, detaches the three listeners and drops the saved views, and a second call throws.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.component.TabItem;
import com.beltavan.pdfconvert.ui.component.ViewPagerCompat;

import app.ui.callback.MainDeleteClickListener;
import app.ui.callback.MainCancelClickListener;
import app.ui.callback.MainSelectAllClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, which makes a repeated unbind throw.
   */
  public MainActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  public View viewSelectAll;

  public View viewCancel;

  public View viewFileDelete;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPagerCompat.class);
    target.tabSy = Utils.findRequiredViewAsType(source, R.id.tab_sy, "field 'tabSy'", TabItem.class);
    target.tabDir = Utils.findRequiredViewAsType(source, R.id.tab_dir, "field 'tabDir'", TabItem.class);
    target.tabMine = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tabMine'", TabItem.class);
    // btnSelectAll is both a field and a click target, so it is looked up once, cast to TabItem,
    // and saved.
    view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'btnSelectAll'", TabItem.class);
    viewSelectAll = view;
    view.setOnClickListener(new MainSelectAllClickListener(this, target));
    // The two bars are bound as plain Views, since MainActivity only changes their visibility.
    target.llMainTab = Utils.findRequiredView(source, R.id.ll_main_tab, "field 'llMainTab'");
    target.llManager = Utils.findRequiredView(source, R.id.ll_manager, "field 'llManager'");
    // Cancel and delete have no activity field and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new MainCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_file_delete, "method 'onViewClicked'");
    viewFileDelete = view;
    view.setOnClickListener(new MainDeleteClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, marking the binding as released before the fields are reset.
    this.target = null;

    target.vpMain = null;
    target.tabSy = null;
    target.tabDir = null;
    target.tabMine = null;
    target.btnSelectAll = null;
    target.llMainTab = null;
    target.llManager = null;

    // Each saved view loses its listener before its reference is dropped.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFileDelete.setOnClickListener(null);
    viewFileDelete = null;
  }
}
