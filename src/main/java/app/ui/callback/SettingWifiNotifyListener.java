/*
 * Links the settings screen's wifi-notify switch to the "wifi_notify" preference. Toggles are
 * written under that key, and when the switch reports a size change its state is reloaded from the
 * stored value, off if unset.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.ui.activity.SettingActivity;
import com.beltavan.pdfconvert.ui.component.SwitchButton;

import app.download.Preferences;

public class SettingWifiNotifyListener implements SwitchButton.SwitchStateListener {

    public final SettingActivity activity;

    public SettingWifiNotifyListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onStateListener(boolean isOpen) {
        Preferences.saveBoolean("wifi_notify", isOpen);
    }

    @Override
    public void onSizeChangedCallBack() {
        activity.sbWifiNotify.setOpenState(Preferences.getBoolean("wifi_notify", false));
    }
}
