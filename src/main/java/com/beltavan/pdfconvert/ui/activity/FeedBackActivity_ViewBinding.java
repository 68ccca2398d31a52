/*
 * The constructor finds the text field and the submit button, failing at once if either is
 * missing, and keeps the button so that unbind can remove its listener and null both references.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.callback.FeedBackClickListener;

/**
 * Binds the text field and sends submit clicks to onViewClicked.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how the guard there detects a repeated call.
   */
  public FeedBackActivity target;

  public View viewSubmit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_feedback is missing or not an EditText, naming the field in the message.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new FeedBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
