/*
 * Shows a document from a file path in a reader view built into the screen. onCreate reads the
 * title and path from the intent, then setupViews adds a full-size TbsReaderView to the root
 * layout and asks for storage permissions. The file is opened only after the user grants them;
 * otherwise a toast is shown and the screen closes. openDocument checks that the reader accepts
 * the file's suffix before opening it, and onDestroy stops the reader.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.tencent.smtt.sdk.TbsReaderView;

import app.ui.callback.PreviewReaderCallback;
import app.download.PathUtil;
import app.download.ToastHelper;
import app.download.FileFilterUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.root_view)
    public LinearLayout rootView;

    public TbsReaderView readerView;

    public String title;
    public String filePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        // The title comes from the "TYPE" extra and the path from "CONTENT"; either is null if its
        // extra is missing.
        title = getIntent().getStringExtra("TYPE");
        filePath = getIntent().getStringExtra("CONTENT");

        setupViews();
    }

    public final void setupViews() {
        CommonTitleBar.init(this, title);

        readerView = new TbsReaderView(this, new PreviewReaderCallback(this));
        rootView.addView(readerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RxPermissions permissionRequester = new RxPermissions(this);
        // The callback runs after the user answers; granted is true only when both permissions are
        // given.
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                openDocument(filePath);
            } else {
                ToastHelper.showToast((Context) this, "请允许使用读取权限");
                finish();
            }
        });

    }

    public final void openDocument(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // Besides the file path, the reader also receives a temporary path from PathUtil.
        bundle.putString("tempPath", PathUtil.getTempPath());

        boolean canOpen = false;

        // The reader can only open files whose type it recognizes by suffix
        if (!TextUtils.isEmpty(FileFilterUtils.getFileSuffix(filePath))) {
            String fileSuffix = FileFilterUtils.getFileSuffix(filePath);
            Log.e("fileSuffix", fileSuffix);
            // canOpen stays false when the path has no suffix or the reader refuses it, so both
            // cases lead to the failure toast.
            canOpen = readerView.preOpen(FileFilterUtils.getFileSuffix(filePath), false);

        }

        if (canOpen) {
            readerView.openFile(bundle);
        } else {
            ToastHelper.showToast((Context) this, "打开文件失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            // Stops the reader when the activity is destroyed.
            readerView.onStop();
        }
    }

}
