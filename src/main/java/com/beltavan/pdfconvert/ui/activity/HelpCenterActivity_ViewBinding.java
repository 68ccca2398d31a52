/*
 * Attaches HelpCenterActivity's question list and image container by id; a missing view fails at
 * bind time. unbind sets both fields back to null, and calling it a second time throws. No click
 * listeners are bound here.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.component.EmbedListView;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  public HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.lvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", EmbedListView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs, "field 'llImgs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvQuestion = null;
    target.llImgs = null;
  }
}
