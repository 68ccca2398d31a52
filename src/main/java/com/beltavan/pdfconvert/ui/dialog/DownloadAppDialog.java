/*
 * A full-screen dialog that shows download progress; ButterKnife binds its views after the layout
 * is set. Progress updates may come from any thread, because updateProgress hands a
 * DownloadProgressRunnable built from this dialog and the value to the activity's UI thread.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavan.pdfconvert.R;

import ui.dialog.DownloadProgressRunnable;

public class DownloadAppDialog extends Dialog {

	@BindView(R.id.downloadProgressBar)
	public View mDownloadProgressBar;
	@BindView(R.id.downloadProgress)
	public View mDownloadProgress;
	@BindView(R.id.downloadProgressTv)
	public TextView mDownloadProgressTv;
	@BindView(R.id.down_progress)
	public ProgressBar mDownProgress;

	public Context context;

	public DownloadAppDialog(Context context) {
		this(context, 0);
	}

	public DownloadAppDialog(Context context,int themeResId) {
		super(context, R.style.Theme_dialog);
		this.context = context;
		setContentView(R.layout.dialog_download_app);

		// The window is stretched to match_parent in both directions after setContentView, so the
		// layout covers the whole screen.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		ButterKnife.bind(this);
	}

	/**
	 * The stored context must be an Activity; otherwise the cast throws ClassCastException before
	 * anything is posted.
	 */
	public void updateProgress(int progress) {
		((Activity) context).runOnUiThread(new DownloadProgressRunnable(this,progress));
	}

	@Override
	public void show() {
		super.show();
	}

}
