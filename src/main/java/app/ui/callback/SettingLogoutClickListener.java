/*
 * Passes a debounced click on the settings screen's logout control to
 * SettingActivity.onViewClicked, keeping only the target activity.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.SettingActivity;
import com.beltavan.pdfconvert.ui.activity.SettingActivity_ViewBinding;

public class SettingLogoutClickListener extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingLogoutClickListener(SettingActivity_ViewBinding binding, SettingActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        // This is the shared settings handler, so the view passed is the only thing marking this
        // click as logout.
        activity.onViewClicked(view);
    }
}
