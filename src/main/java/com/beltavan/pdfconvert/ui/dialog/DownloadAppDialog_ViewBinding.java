/*
 * Binds DownloadAppDialog's four views and releases them in unbind. The two progress views are
 * looked up as plain Views, while the text view and progress bar also get a type check. A missing
 * id fails with an error naming the quoted field. unbind works only once, because target is nulled
 * first and a repeat call throws IllegalStateException.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

public class DownloadAppDialog_ViewBinding implements Unbinder {
  public DownloadAppDialog target;

  @UiThread
  public DownloadAppDialog_ViewBinding(DownloadAppDialog target, View source) {
    this.target = target;

    target.mDownloadProgressBar = Utils.findRequiredView(source, R.id.downloadProgressBar, "field 'mDownloadProgressBar'");
    target.mDownloadProgress = Utils.findRequiredView(source, R.id.downloadProgress, "field 'mDownloadProgress'");
    target.mDownloadProgressTv = Utils.findRequiredViewAsType(source, R.id.downloadProgressTv, "field 'mDownloadProgressTv'", TextView.class);
    target.mDownProgress = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'mDownProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadProgressBar = null;
    target.mDownloadProgress = null;
    target.mDownloadProgressTv = null;
    target.mDownProgress = null;
  }
}
