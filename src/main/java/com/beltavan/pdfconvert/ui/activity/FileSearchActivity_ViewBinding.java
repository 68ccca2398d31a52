/*
 * Attaches FileSearchActivity's list, search box, empty view and llSearch container by id. A
 * missing view fails at bind time. The confirm button's clicks are routed through a
 * FileSearchClickListener built from this binding and the activity. The button itself is not
 * stored on the activity, only here. unbind sets the four fields back to null and detaches the
 * click listener; calling it a second time throws.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.FileSearchClickListener;

public class FileSearchActivity_ViewBinding implements Unbinder {
  public FileSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this button.
   */
  public View sureButton;

  @UiThread
  public FileSearchActivity_ViewBinding(final FileSearchActivity target, View source) {
    this.target = target;

    View view;
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    sureButton = view;
    view.setOnClickListener(new FileSearchClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSearchActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFile = null;
    target.etSearch = null;
    target.mEmptyView = null;
    target.llSearch = null;

    sureButton.setOnClickListener(null);
    sureButton = null;
  }
}
