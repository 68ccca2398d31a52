/*
 * A bottom sheet that shares a converted file with WeChat or with the app checked by
 * isQQInstalled. showWithFile stores the PDFFileInfo and shows its name. A click on either target
 * looks for the file in the download directory and shares it at once; if the file is missing, it
 * shows a progress dialog and starts a download with a callback that holds this dialog and the
 * target file. shareWeChat and shareQQ build a content or file Uri depending on the Android
 * version and launch a chooser. The static dispatch methods let other classes reach those instance
 * share methods.
 */
package com.beltavan.pdfconvert.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ui.dialog.ProgressDialogManager;
import ui.dialog.ShareWeiXinDownloadCallback;
import ui.dialog.ShareQQDownloadCallback;
import app.download.DownloadManager;
import app.download.PathUtil;
import app.download.ToastHelper;

import java.io.File;
import java.util.List;

public class ShareDialog extends Dialog {


	@BindView(R.id.tv_share_file_name)
	public TextView tvShareFileName;

	public Activity activity;
	public LayoutInflater inflater;

	public PDFFileInfo fileInfo;

	public static void dispatchShareWeChat(ShareDialog dialog, File file) {
		dialog.shareWeChat(file);
	}

	public static void dispatchShareQQ(ShareDialog dialog, File file) {
		dialog.shareQQ(file);
	}

	/**
	 * Order matters here: Dialog.show() runs onCreate on the first show, which binds
	 * tvShareFileName, so the label can only be set afterwards. The click handlers read fileInfo,
	 * so the dialog must be opened this way rather than with plain show().
	 */
	public void showWithFile(PDFFileInfo fileInfo) {
		super.show();
		this.fileInfo = fileInfo;
		tvShareFileName.setText(fileInfo.getName());
	}

	/**
	 * context must be an Activity. It is cast here and later used to start activities and show
	 * toasts.
	 */
	public ShareDialog(Context context) {
		super(context, R.style.Theme_dialog);
		activity = (Activity) context;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window mWindow = getWindow();
		mWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// The window has a transparent background and sits at the bottom. setLayout makes
		// it full width and as tall as its content.
		mWindow.setGravity(Gravity.BOTTOM);
		View v = inflater.inflate(R.layout.dialog_share, null);
		setContentView(v);
		ButterKnife.bind(this);
		setCanceledOnTouchOutside(true);
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@OnClick(R.id.tv_weixin)
	public void onWeiXinClick() {

		// The local name is the name followed directly by output_ext, so "report" with ".pdf"
		// gives "report.pdf" in the download directory. downloadFile receives the same name, so a
		// downloaded file lands at this path.
		File fileLocal = new File(PathUtil.getDownloadDir(), fileInfo.getName() + fileInfo.getOutput_ext());
		if (!fileLocal.exists()) {

			ProgressDialogManager.getInstance().show(activity);

			ToastHelper.showToast(activity, "下载文件中");

			downloadFile(fileInfo.getOutput_file(), fileInfo.getName() + fileInfo.getOutput_ext(), new ShareWeiXinDownloadCallback(this,fileLocal));

		} else {
			shareWeChat(fileLocal);
		}

	}

	/**
	 * Installation is checked only here, after any download, whereas onQQClick checks before
	 * downloading.
	 */
	public final void shareWeChat(File file) {

		IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);

		if (msgApi.isWXAppInstalled()) {

			ShareDialog.shareImageToWeChat(activity, file);

		} else {
			ToastHelper.showToast(activity, "请安装微信客户端");
		}
	}

	@OnClick(R.id.tv_qq)
	public void onQQClick() {
		// Checked before the file lookup, so nothing is downloaded when the app is absent.
		if (!isQQInstalled(activity)) {
			ToastHelper.showToast(activity, "请安装QQ客户端");
			return;
		}

		File fileLocal = new File(PathUtil.getDownloadDir(), fileInfo.getName() + fileInfo.getOutput_ext());
		if (!fileLocal.exists()) {

			ProgressDialogManager.getInstance().show(activity);

			ToastHelper.showToast(activity, "下载文件中");

			downloadFile(fileInfo.getOutput_file(), fileInfo.getName() + fileInfo.getOutput_ext(), new ShareQQDownloadCallback(this,fileLocal));

		} else {
			shareQQ(fileLocal);
		}
	}

	public final void shareQQ(File fileLocal) {
		Uri fileUri;
		//判断版本大于等于7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			fileUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.beltavan.pdfconvert.fileprovider", fileLocal);
		} else {
			fileUri = Uri.fromFile(fileLocal);
		}


		Intent i = new Intent(Intent.ACTION_SEND);
		// The intent is pinned to one component before it is wrapped in a chooser. The dialog is
		// dismissed right after the activity starts.
		ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
		i.setComponent(comp);
		i.putExtra(Intent.EXTRA_STREAM, fileUri);
		i.setType("*/*");
		activity.startActivity(Intent.createChooser(i, "发送"));
		dismiss();
	}

	/**
	 * 发送文件到微信的方法
	 */
	public static void shareImageToWeChat(Context mContext, File picFile) {
		Intent intent = new Intent();
		ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(cop);
		intent.setPackage("com.tencent.mm");
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("*/*");
		Uri uri = null;
		if (picFile != null) {
			try {
				ApplicationInfo info = mContext.getApplicationInfo();
				if (info.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// SDK版本不低于7.0
					uri = FileProvider.getUriForFile(mContext,
							mContext.getApplicationContext().getPackageName() + ".fileprovider", picFile);
				} else {// SDK版本低于7.0
					uri = Uri.fromFile(picFile);
				}
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception ex) {
				// If resolving the Uri fails, the trace is printed and the intent continues
				// without a stream extra from this block.
				ex.printStackTrace();
			}
		}
		// Needed because mContext may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// getPackageVersionCode returns 0 when the package cannot be read, which skips this block.
		// Above 1380, the action and stream are set again with the same uri, which may be null.
		if (getPackageVersionCode(mContext, "com.tencent.mm") > 1380) {
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		mContext.startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * 获取指定包名的程序版本号
	 */
	public static int getPackageVersionCode(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			// Any failure, such as the package not being installed, returns 0 instead of throwing.
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public final void downloadFile(String url, String fileName, DownloadManager.DownloadCallback callback) {

		DownloadManager.getInstance().download(url, PathUtil.getDownloadDir(), fileName, callback);
	}

	@OnClick(R.id.tv_cancle)
	public void onCloseClick() {
		dismiss();
	}


	//判断qq是否可用
	public static boolean isQQInstalled(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		// Scans every installed package for an exact name match. A null list counts as not
		// installed.
		List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
		if (packageInfo != null) {
			for (int i = 0; i < packageInfo.size(); i++) {
				String pn = packageInfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}


}
