/*
 * Binds the text field in onCreate; on submit it trims the text, shows the shared progress dialog
 * and sends the text with a FeedBackCallback that holds this screen.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;

import app.api.ApiClient;
import app.download.ToastHelper;
import app.ui.callback.FeedBackCallback;
import ui.dialog.ProgressDialogManager;

/**
 * Sends the typed feedback; FeedBackCallback toasts the server's message and closes the screen.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    public EditText etFeedback;

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        unbinder = ButterKnife.bind(this);
        CommonTitleBar.init(this, "意见反馈");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // trim drops leading and trailing whitespace, so a text of spaces alone counts as empty.
        String content = etFeedback.getText().toString().trim();
        // An empty text is not sent.
        if (content.isEmpty()) {
            ToastHelper.showToast(this, "请输入反馈内容");
            return;
        }
        // Nothing in this class hides the dialog once shown.
        ProgressDialogManager.getInstance().show(this);
        ApiClient.getInstance().sendFeedback(content, new FeedBackCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the binding after super; etFeedback is null from here on.
        unbinder.unbind();
    }
}
