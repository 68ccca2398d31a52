/*
 * A reusable dialog with a title, a message, an optional input field and two buttons. It is
 * configured through chained setters that each return the dialog. The show* methods are presets
 * that chain those setters and end with show(). ButterKnife injects the views in the constructor,
 * so every setter can use them after construction. The positive button's click handling is written
 * here, while the negative button's is delegated to CancelClickListener or DismissClickListener.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavan.pdfconvert.R;

import ui.dialog.CancelClickListener;
import ui.dialog.DismissClickListener;

/**
 * @describe: 公用对话框
 */
public class CommonDialog extends Dialog {

    @BindView(R.id.btn_positive)
    public Button btnPositive;
    @BindView(R.id.btn_negative)
    public Button btnNegative;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Binding has to follow setContentView, because the required-view lookups search the dialog's
     * content and would fail before the layout is set.
     */
    public CommonDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
    }

    /**
     * 显示内容的对话框
     *
     * @param title    对话框标题
     * @param content  对话框内容
     * @param listener 确定监听
     */
    public void showAlert(String title, String content, View.OnClickListener listener) {
        setCancelableFlag(true)
                .setDialogTitle(title)
                .setContentText(content)
                .setPositiveClick(listener)
                .setNegativeDefault()
                .show();
    }

    /**
     * 显示统一格式的协议内容
     *
     * @param title            对话框标题
     * @param content          对话框内容
     * @param onJumpListener   内容点击监听
     * @param onIgnoreListener “暂不使用”的点击监听
     * @param onAgreeListener  “同意”的点击监听
     */
    public void showRichMessage(String title, SpannableString content, View.OnClickListener onJumpListener,View.OnClickListener onIgnoreListener,View.OnClickListener onAgreeListener) {
        setCancelableFlag(true)
                .setDialogTitle(title)
                .setRichContent(content, onJumpListener)
                .setPositiveButton("同意", onAgreeListener)
                .setNegativeButton("暂不使用", onIgnoreListener)
                .show();
    }


    /**
     * 展示编辑框的对话框
     *
     * @param title    对话框标题
     * @param content  对话框内容
     * @param listener 保存监听
     */
    public void showEditInput(String title, String content, View.OnClickListener listener) {
        // The plain message is hidden and the edit field is shown with the cursor after its last
        // character. content must not be null, because setInputContent calls content.length().
        setCancelableFlag(true)
                .setDialogTitle(title)
                .hideContent()
                .setInputContent(content)
                .setPositiveClick(listener)
                .setNegativeDefault()
                .show();
    }

    /**
     * 显示内容的对话框
     *
     * @param title      对话框标题
     * @param isShowBack 是否显示取消按钮，true显示，false不显示
     * @param content    对话框内容
     * @param listener   确定监听
     */
    public void showWithNegativeOption(String title, boolean isShowBack, String content, View.OnClickListener listener) {
        // Unlike showAlert, the negative button's visibility depends on isShowBack. When
        // isShowBack is false the button is gone but still receives a CancelClickListener.
        setCancelableFlag(true)
                .setDialogTitle(title)
                .setContentText(content)
                .setPositiveClick(listener)
                .setNegativeVisible(isShowBack)
                .show();
    }

    /**
     * 展示中间取消View
     *
     * @param state 是否显示
     */
    public CommonDialog setNegativeVisible(boolean state) {
        // The button text is only set when the button becomes visible. The click listener is
        // replaced in both branches, overwriting any negative listener set earlier in the chain.
        if (state) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText("取消");
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        btnNegative.setOnClickListener(new CancelClickListener(this));
        return this;
    }

    public String getInputText() {
        // The text is trimmed, so an input of "  name " returns "name" and whitespace-only input
        // returns an empty string.
        return etContent.getText().toString().trim();
    }

    /**
     * 设置积极按钮点击事件，并默认按钮文字显示“确定”
     */
    public CommonDialog setPositiveClick(View.OnClickListener listener) {
        return setPositiveButton("确定", listener);
    }

    /**
     * 隐藏内容文字
     */
    public CommonDialog hideContent() {
        tvContent.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置积极按钮，并点击后关闭弹窗
     *
     * @param text     按钮文字
     * @param listener 点击事件监听
     */
    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButtonWithDismiss(text, true, listener);
    }

    public CommonDialog setPositiveButtonWithDismiss(String text, final boolean hasDismiss, final View.OnClickListener listener) {
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(text);
        // When hasDismiss is true the dialog is dismissed before the listener runs, and the
        // listener then receives the clicked view. With a null listener the button only dismisses,
        // or does nothing when hasDismiss is false. Each call replaces the previous positive
        // handler.
        btnPositive.setOnClickListener(v -> {
            if (hasDismiss) dismiss();
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    public CommonDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setInputContent(String content) {
        etContent.setVisibility(View.VISIBLE);
        etContent.setText(content);
        // Moves the cursor to the end of the text, so "abc" leaves the selection at 3. A null
        // content throws here at length(), after setText has already run.
        etContent.setSelection(content.length());
        return this;
    }

    /**
     * 设置对话框提示内容
     */
    public CommonDialog setContentText(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * 设置对话框提示内容
     */
    public CommonDialog setRichContent(SpannableString content, View.OnClickListener onClickListener) {
        // The size, click and gravity changes stay on tvContent. A later showAlert on the same
        // instance therefore still shows 16sp left-aligned text that runs onClickListener when
        // tapped.
        tvContent.setText(content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvContent.setOnClickListener(onClickListener);
        tvContent.setGravity(Gravity.LEFT);
        return this;
    }


    /**
     * 设置是否可以使用back键和屏幕区域关闭弹窗
     *
     * @param state 是否可用
     */
    public CommonDialog setCancelableFlag(boolean state) {
        setCancelable(state);
        return this;
    }

    /**
     * 默认的取消按钮点击关闭当前对话框
     */
    public CommonDialog setNegativeDefault() {
        // Passes no listener, so the button gets the default text and a DismissClickListener with
        // hasDismiss true and a null listener.
        setNegativeClick(null);
        return this;
    }

    /**
     * 设置取消点击事件，默认显示“取消”按钮
     */
    public CommonDialog setNegativeClick(View.OnClickListener listener) {
        return setNegativeButton("取消", listener);
    }

    /**
     * 设置取消点击事件，显示按钮
     * <li>并在点击后dismiss当前对话框</li>
     *
     * @param text     按钮文字
     * @param listener 点击事件监听
     */
    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButtonWithDismiss(text, true, listener);
    }

    /**
     * 设置取消点击事件，显示按钮
     * <li>并根据hasDismiss判断是否dismiss当前对话框</li>
     *
     * @param text       按钮文字
     * @param hasDismiss 是否dismiss对话框 true--dismiss，false--不dismiss
     * @param listener   点击事件监听
     */
    public CommonDialog setNegativeButtonWithDismiss(String text, boolean hasDismiss, View.OnClickListener listener) {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText(text);
        // All click behaviour for this button lives in DismissClickListener, which receives the
        // dialog, the dismiss flag and the optional listener. Each call replaces the previous
        // listener.
        btnNegative.setOnClickListener(new DismissClickListener(this, hasDismiss, listener));
        return this;
    }
}
