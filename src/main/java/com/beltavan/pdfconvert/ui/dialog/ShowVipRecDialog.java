/*
 * A dialog that offers either to open VipActivity or to close, and touching outside does not
 * dismiss it. Both buttons dismiss the dialog; the VIP button first starts the activity through
 * the stored Activity.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.VipActivity;

public class ShowVipRecDialog extends Dialog {

    public Activity activity;

    public ShowVipRecDialog(Activity context) {
        super(context, R.style.Theme_dialog);
        this.activity = context;
        setContentView(R.layout.dialog_vip_rec);

        setCanceledOnTouchOutside(false);

        // The dialog serves as both target and the source whose views are searched, so binding
        // must come after setContentView.
        ButterKnife.bind(this, this);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public final void initViews() {

    }

    @OnClick({R.id.btn_new_vip, R.id.btn_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_new_vip:
                activity.startActivity(new Intent(activity, VipActivity.class));
                dismiss();
                break;
            case R.id.btn_dismiss:
                dismiss();
                break;
        }
    }
}
