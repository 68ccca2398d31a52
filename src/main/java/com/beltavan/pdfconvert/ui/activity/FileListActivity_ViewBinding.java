/*
 * Attaches FileListActivity's views by id: the title, the list and the empty view. A missing view
 * fails at bind time. Clicks on the title are routed through a FileListClickListener built from
 * this binding and the activity. unbind sets the three fields back to null and detaches that
 * listener; calling it a second time throws.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.FileListClickListener;

public class FileListActivity_ViewBinding implements Unbinder {
  public FileListActivity target;

  /**
   * Kept so unbind can remove the click listener from the title view.
   */
  public View nowFilePathView;

  @UiThread
  public FileListActivity_ViewBinding(final FileListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mNowFilePathTv' and method 'onViewClicked'");
    target.mNowFilePathTv = Utils.castView(view, R.id.tv_title, "field 'mNowFilePathTv'", TextView.class);
    nowFilePathView = view;
    view.setOnClickListener(new FileListClickListener(this, target));
    target.mFileListView = Utils.findRequiredViewAsType(source, R.id.lv_file_list, "field 'mFileListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNowFilePathTv = null;
    target.mFileListView = null;
    target.mEmptyView = null;

    nowFilePathView.setOnClickListener(null);
    nowFilePathView = null;
  }
}
