/*
 * Wires AddFileActivity to its layout: the constructor finds each required view, writes the two
 * view fields into the activity and sets a click listener on each clickable view, keeping those
 * views so that unbind can remove the listeners and null every reference.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.AddFileEmptyClickListener;
import app.ui.callback.AddFileAddClickListener;
import app.ui.callback.AddFileStartClickListener;

/**
 * Binds the switcher and its list, and the three clickable views: the empty state and the add
 * button open the file picker, the start button uploads. All three reach onViewClicked.
 */
public class AddFileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is how the guard in unbind catches a
   * repeated call.
   */
  public AddFileActivity target;

  public View viewEmpty;

  public View viewAdd;

  public View viewStart;

  @UiThread
  public AddFileActivity_ViewBinding(AddFileActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is of another type; the string names the field in
    // that message.
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", ViewSwitcher.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", ListView.class);
    // Each clicked view is kept in a field because unbind must reach it to remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_empty, "method 'onViewClicked'");
    viewEmpty = view;
    view.setOnClickListener(new AddFileEmptyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new AddFileAddClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new AddFileStartClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFileActivity target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vs = null;
    target.rvFile = null;

    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
