/*
 * Shows the privacy policy screen: it sets a fixed layout and adds a title bar with a fixed title.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;

public class PrivacyActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        initView();
    }

    public final void initView() {
        CommonTitleBar.init(this, "隐私政策");
    }

}
