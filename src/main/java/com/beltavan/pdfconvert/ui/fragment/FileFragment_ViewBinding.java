/*
 * Binds FileFragment's views from source by id and connects the tvManager and tvSelectType clicks
 * to listener objects built from this binding and the fragment. The two clickable views are kept
 * in manageView and typeView, so unbind can detach their listeners after nulling every bound
 * field. A second unbind throws IllegalStateException.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.component.MySlipListView;
import com.beltavan.pdfconvert.ui.component.MySwipeRefreshLayout;

import app.ui.listener.FileManageClickListener;
import app.ui.listener.FileSelectTypeClickListener;

public class FileFragment_ViewBinding implements Unbinder {
  public FileFragment target;

  public View manageView;
  public View typeView;

  @UiThread
  public FileFragment_ViewBinding(final FileFragment target, View source) {
    this.target = target;

    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", MySwipeRefreshLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", MySlipListView.class);
    // Looked up as a plain View, so the same reference can be cast into tvManager and kept for
    // detaching its listener later.
    View view = Utils.findRequiredView(source, R.id.tvManager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tvManager, "field 'tvManager'", TextView.class);
    manageView = view;
    view.setOnClickListener(new FileManageClickListener(this,target));
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // view is reused for the second clickable view; manageView already holds the first.
    view = Utils.findRequiredView(source, R.id.tvSelectType, "field 'tvSelectType' and method 'onClick'");
    target.tvSelectType = Utils.castView(view, R.id.tvSelectType, "field 'tvSelectType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new FileSelectTypeClickListener(this,target));

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrefreshview = null;
    target.lvFile = null;
    target.tvManager = null;
    target.mEmptyView = null;
    target.etSearch = null;
    target.tvSelectType = null;
    target.tvNote = null;

    // Once the listeners are cleared, clicks on these views no longer reach the fragment.
    manageView.setOnClickListener(null);
    manageView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
