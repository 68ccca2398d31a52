/*
 * Runs the settings screen, with two notification switches and three clickable rows. onCreate
 * binds views through ButterKnife and keeps the Unbinder so onDestroy can release the bindings,
 * then gives each switch its listener. Clearing the cache goes through PathUtil and shows a toast.
 * Logging out clears the stored login, returns result code 200 and closes the screen. The WeChat
 * binding row does nothing.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.component.SwitchButton;

import app.ui.callback.SettingAllowNotifyListener;
import app.ui.callback.SettingWifiNotifyListener;
import app.download.Preferences;
import app.download.PathUtil;
import app.download.ToastHelper;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.sb_allow_notify)
    public SwitchButton sbAllowNotify;
    @BindView(R.id.sb_wifi_notify)
    public SwitchButton sbWifiNotify;

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Binding must come before setupViews, because the switch fields are null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    public final void setupViews() {
        CommonTitleBar.init(this, "设置");

        // Both listeners receive this activity; what each switch changes is decided in those
        // listener classes.
        sbAllowNotify.setSwitchStateListener(new SettingAllowNotifyListener(this));
        sbWifiNotify.setSwitchStateListener(new SettingWifiNotifyListener(this));
    }

    @OnClick({R.id.rl_clear_cache, R.id.rl_logout, R.id.rl_bind_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_wx:
                // Clicks on the WeChat binding row are accepted but have no action.
                break;
            case R.id.rl_clear_cache:
                PathUtil.clearCache();
                ToastHelper.showToast((Context) this, "清除缓存成功");
                break;
            case R.id.rl_logout:
                Preferences.clearLogin();
                // Tells the caller that the user has logged out
                setResult(200);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is the one saved in onCreate, so unbinding depends on onCreate having bound
        // the views.
        unbinder.unbind();
    }
}
