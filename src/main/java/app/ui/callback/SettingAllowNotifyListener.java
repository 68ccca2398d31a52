/*
 * Keeps the allow-notify switch and the stored "allow_notify" flag in step. Each user toggle is
 * saved under that key, and on a size change the switch is set from the stored value, defaulting
 * to off.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.SettingActivity;
import com.beltavan.pdfconvert.ui.component.SwitchButton;

import app.download.Preferences;

/**
 *<p>Description : 开启提醒的回调监听</p>
 */
public class SettingAllowNotifyListener implements SwitchButton.SwitchStateListener {

    public final SettingActivity activity;

    public SettingAllowNotifyListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onStateListener(boolean isOpen) {
        Preferences.saveBoolean("allow_notify", isOpen);
    }

    @Override
    public void onSizeChangedCallBack() {
        activity.sbAllowNotify.setOpenState(Preferences.getBoolean("allow_notify", false));
    }
}
