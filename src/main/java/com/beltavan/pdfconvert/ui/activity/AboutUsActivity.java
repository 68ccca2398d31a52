/*
 * Builds the screen once in onCreate: the layout, then the common title bar, then the version line
 * read from the package manager for this app's own package name.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;

/**
 * Shows the app's name (from the layout) and its version name under the common title bar.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        CommonTitleBar.init(this, "关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本号：V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the error is only printed and the version view keeps whatever
            // text the layout gave it.
            e.printStackTrace();
        }
    }
}
