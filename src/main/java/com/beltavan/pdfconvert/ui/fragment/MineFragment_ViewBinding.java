/*
 * Fills MineFragment's five display fields from source and gives each of the six clickable rows
 * its own listener object, built from this binding and the fragment. Each row view is kept in a
 * field. unbind nulls the display fields, clears every row listener and drops the row references.
 * It throws IllegalStateException if it is called again after target was cleared.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavan.pdfconvert.R;

import app.ui.listener.MineSettingClickListener;
import app.ui.listener.MineVipClickListener;
import app.ui.listener.MineHelpClickListener;
import app.ui.listener.MineAboutClickListener;
import app.ui.listener.MineFeedBackClickListener;
import app.ui.listener.MineContactQqClickListener;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * One field per row, kept so unbind can detach that row's listener.
   */
  public View settingsView;
  public View vipView;
  public View helpView;
  public View aboutView;
  public View feedbackView;
  public View qqView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tvMineName, "field 'tvMineName'", TextView.class);
    target.tvMineNum = Utils.findRequiredViewAsType(source, R.id.tvMineNum, "field 'tvMineNum'", TextView.class);
    target.tvMineLevel = Utils.findRequiredViewAsType(source, R.id.tvMineLevel, "field 'tvMineLevel'", TextView.class);
    target.tvMineUseNum = Utils.findRequiredViewAsType(source, R.id.tvMineUseNum, "field 'tvMineUseNum'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    // Each lookup is required and throws if its row id is missing from source, so every row
    // handled in onViewClicked must be present there.
    View view = Utils.findRequiredView(source, R.id.llSetting, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new MineSettingClickListener(this,target));
    // view is reassigned for each row, while the row fields keep the earlier ones.
    view = Utils.findRequiredView(source, R.id.llVip, "method 'onViewClicked'");
    vipView = view;
    view.setOnClickListener(new MineVipClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.llHelp, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new MineHelpClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new MineAboutClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.llFeedBack, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new MineFeedBackClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.llContactQQ, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new MineContactQqClickListener(this,target));

  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.tvMineName = null;
    target.tvMineNum = null;
    target.tvMineLevel = null;
    target.tvMineUseNum = null;
    target.imgAvatar = null;

    // After this, clicks on the rows no longer reach the fragment.
    settingsView.setOnClickListener(null);
    settingsView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
