/*
 * Runs one conversion round in stages: the picker fills fileList, startUpload sends the files,
 * callStartConvert starts the conversions and queryConvertResult asks for their state. Each stage
 * hands its answers to callback objects that receive this activity and reach its fields through
 * the static accessors, which either read a value or pre-increment a counter and return the new
 * count. startUpload resets every counter and the VIP offer, and startConvert then resets the two
 * conversion counters and sets totalCount to the number of conversion jobs.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.entity.PdfConvertBean;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.dialog.ShowVipRecDialog;

import app.api.ApiClient;
import app.download.FormatUtils;
import app.download.ToastHelper;
import app.storage.Constants;
import app.ui.adapter.AddedFileAdapter;
import app.ui.callback.AddFileUploadCallback;
import app.ui.callback.ConvertResultCallback;
import app.ui.callback.ConvertStartCallback;
import app.ui.callback.SingleFileUploadCallback;
import ui.dialog.FileConvertDialog;
import ui.dialog.LoadingSpinnerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the files for one conversion ("CONTENT": the PdfConvertBean, "TYPE": the source file
 * type), uploads them and follows their conversion. The counters are read and advanced by the
 * upload and convert callbacks through the static accessors.
 */
public class AddFileActivity extends BaseActivity {

    @BindView(R.id.vs)
    public ViewSwitcher vs;
    @BindView(R.id.rv_file)
    public ListView rvFile;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the bound views are null
     * after that.
     */
    public Unbinder binder;
    /**
     * Created in initViews over fileList; onActivityResult refreshes it with notifyDataSetChanged
     * after each edit of that list.
     */
    public AddedFileAdapter adapter;
    /**
     * Read from the "CONTENT" extra; its name titles the screen, its convert type chooses the
     * merge or single uploads and is sent with every conversion start. The starting screen must
     * pass it, since initViews reads it at once.
     */
    public PdfConvertBean convertBean;
    // 文件类型
    public int fileType;
    /**
     * The files of the round in display order; emptied and refilled on each picker result and sent
     * back to the picker as the ticked set.
     */
    public ArrayList<PDFFileInfo> fileList = new ArrayList<>();

    public Handler handler = new Handler();
    public FileConvertDialog convertDialog;
    // The VIP offer of the current round: one, however many uploads are refused.
    public ShowVipRecDialog vipRecDialog;
    /**
     * The key of the merge upload; single uploads keep their key on each file.
     */
    public String fileKey;

    // Files in the current round; reset when the conversions start.
    public int totalCount;
    // Uploads finished, successful or not.
    public int processedCount;
    // Conversions finished, done or failed.
    public int finishedCount;
    // Conversions done.
    public int convertedCount;

    public static int getTotalCount(AddFileActivity activity) {
        return activity.totalCount;
    }

    public static int getProcessedCount(AddFileActivity activity) {
        return activity.processedCount;
    }

    /**
     * Pre-increments and returns the new value, so of three uploads the first to finish gets 1 and
     * the last gets 3, equal to totalCount.
     */
    public static int nextProcessedCount(AddFileActivity activity) {
        return ++activity.processedCount;
    }

    public static int getFinishedCount(AddFileActivity activity) {
        return activity.finishedCount;
    }

    /**
     * The same pre-increment for conversions that ended either way; it counts from 0 again after
     * each startConvert.
     */
    public static int nextFinishedCount(AddFileActivity activity) {
        return ++activity.finishedCount;
    }

    /**
     * Counts only conversions that succeeded, so after a round it can be below finishedCount;
     * startConvert resets both together.
     */
    public static int nextConvertedCount(AddFileActivity activity) {
        return ++activity.convertedCount;
    }

    public static FileConvertDialog getConvertDialog(AddFileActivity activity) {
        return activity.convertDialog;
    }

    public static void setConvertDialog(AddFileActivity activity, FileConvertDialog convertDialog) {
        activity.convertDialog = convertDialog;
    }

    public static ShowVipRecDialog getVipRecDialog(AddFileActivity activity) {
        return activity.vipRecDialog;
    }

    public static void setVipRecDialog(AddFileActivity activity, ShowVipRecDialog vipRecDialog) {
        activity.vipRecDialog = vipRecDialog;
    }

    public static Handler getHandler(AddFileActivity activity) {
        return activity.handler;
    }

    /**
     * Exposes Activity.isDestroyed, true once onDestroy has run, in the same static form as the
     * other accessors.
     */
    public static boolean isDestroyed(AddFileActivity activity) {
        return activity.isDestroyed();
    }

    public static AddedFileAdapter getAdapter(AddFileActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes what the adapter shows.
     */
    public static ArrayList<PDFFileInfo> getFileList(AddFileActivity activity) {
        return activity.fileList;
    }

    /**
     * Starts the conversion of what was uploaded: a null key converts each file that kept its own
     * key, any other key is the merge upload's and is converted as one job for the whole list.
     */
    public static void callStartConvert(AddFileActivity activity, String key) {
        activity.startConvert(key);
    }

    /**
     * Asks the state of one file's conversion, or of the merge job when fileInfo is null.
     */
    public static void queryConvertResult(AddFileActivity activity, PDFFileInfo fileInfo) {
        // A null fileInfo means the merge job, whose key startConvert stored in fileKey; fileInfo,
        // null included, is passed on to the callback unchanged.
        String key = fileInfo == null ? activity.fileKey : fileInfo.getFileKey();
        ApiClient.getInstance().getConvertResult(key, new ConvertResultCallback(activity, fileInfo));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_file);
        binder = ButterKnife.bind(this);

        // TYPE defaults to 0 when absent and is used here only to be passed on to the picker.
        convertBean = (PdfConvertBean) getIntent().getSerializableExtra("CONTENT");
        fileType = getIntent().getIntExtra("TYPE", 0);
        // initViews reads convertBean, so it must run after the extras are read.
        initViews();
    }

    public final void initViews() {
        CommonTitleBar.init(this, convertBean.getName());

        // fileList is only cleared and refilled, never reassigned here, so the adapter given it
        // now keeps seeing the current files.
        adapter = new AddedFileAdapter(this, fileList, R.layout.lv_add_file_item);
        rvFile.setAdapter(adapter);
    }

    @OnClick({R.id.ll_empty, R.id.tv_add, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
            case R.id.tv_add:
                chooseFiles();
                break;
            case R.id.tv_start:
                startUpload();
                break;
        }
    }

    public final void chooseFiles() {
        Intent intent = new Intent(this, FileSearchActivity.class);
        intent.putExtra("TYPE", fileType);
        // The current files are passed so the picker opens with them ticked. Request code 12 must
        // match the check in onActivityResult.
        intent.putParcelableArrayListExtra("LIST", fileList);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, or a result without data such as a cancel, leave the list
        // untouched.
        if (requestCode != 12 || data == null)
            return;
        if (resultCode == 201) {
            // The ticked files of the search list replace the current ones.
            ArrayList<PDFFileInfo> selectFiles = data.getParcelableArrayListExtra("LIST");
            fileList.clear();
            fileList.addAll(selectFiles);
        } else if (resultCode == 202) {
            // From the folder browser: path -> ticked. Files still ticked keep their place, newly
            // ticked ones follow.
            HashMap<String, Boolean> selectMap = (HashMap<String, Boolean>) data.getSerializableExtra("LIST");
            ArrayList<PDFFileInfo> selectFiles = new ArrayList<>();
            ArrayList<String> keptPaths = new ArrayList<>();
            for (PDFFileInfo pdfFileInfo : fileList) {
                // Boolean.TRUE.equals treats a path missing from the map like an unticked one, so
                // that file is dropped.
                if (Boolean.TRUE.equals(selectMap.get(pdfFileInfo.getFilePath()))) {
                    selectFiles.add(pdfFileInfo);
                    keptPaths.add(pdfFileInfo.getFilePath());
                }
            }
            // Example: list [a, b] and map {a: true, b: false, c: true} give [a, c]; the order
            // among newly ticked files is the map's iteration order, which HashMap does not fix.
            for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
                if (entry.getValue() && !keptPaths.contains(entry.getKey())) {
                    selectFiles.add(FormatUtils.getPdfFileInfo(new File(entry.getKey())));
                }
            }
            fileList.clear();
            fileList.addAll(selectFiles);
        } else {
            return;
        }
        adapter.notifyDataSetChanged();
        // The list shows when there are files, the empty state when there are none.
        boolean listShown = vs.getCurrentView().getId() != R.id.ll_empty;
        // Example: the list was showing and the last file was unticked, so listShown and isEmpty
        // are both true and showNext flips to the empty state; when they differ the right view is
        // already shown. This relies on the switcher holding just these two views.
        if (listShown == fileList.isEmpty()) {
            vs.showNext();
        }
    }

    /**
     * Uploads every file, one request each, or all in one request for the merge.
     */
    public final void startUpload() {
        if (fileList.isEmpty()) {
            ToastHelper.showToast(this, "请先添加文件");
            return;
        }
        // All counters and the VIP offer are reset before any request goes out, so callbacks of
        // this round never see the last round's counts.
        totalCount = fileList.size();
        processedCount = 0;
        finishedCount = 0;
        convertedCount = 0;
        vipRecDialog = null;
        // The spinner is not kept in a field; only the upload callbacks receive it.
        LoadingSpinnerDialog dialog = new LoadingSpinnerDialog(this, "上传文件中");
        dialog.show();
        // The merge sends every file in one request with a single callback; totalCount still
        // counts files here until startConvert sets it to 1.
        if (Constants.PDF_MERGE.equals(convertBean.getConvertType())) {
            ArrayList<File> files = new ArrayList<>();
            for (PDFFileInfo pdfFileInfo : fileList) {
                files.add(new File(pdfFileInfo.getFilePath()));
            }
            ApiClient.getInstance().uploadFiles(files, new AddFileUploadCallback(this, dialog));
        } else {
            // One request and one callback per file, each callback given that file's PDFFileInfo.
            for (PDFFileInfo pdfFileInfo : fileList) {
                ApiClient.getInstance().uploadFile(new File(pdfFileInfo.getFilePath()),
                        new SingleFileUploadCallback(this, pdfFileInfo, dialog));
            }
        }
    }

    public final void startConvert(String key) {
        // Only the conversion counters restart; processedCount keeps the upload tally.
        finishedCount = 0;
        convertedCount = 0;
        if (key != null) {
            // The merge is one job for the whole list.
            fileKey = key;
            // Example: merging four files uploads four but converts one job, so totalCount drops
            // from 4 to 1.
            totalCount = 1;
            ApiClient.getInstance().startConvert(key, convertBean.getConvertType(), new ConvertStartCallback(this, null));
            return;
        }
        // Only the files whose upload kept a key are converted and counted.
        ArrayList<PDFFileInfo> uploadedFiles = new ArrayList<>();
        for (PDFFileInfo pdfFileInfo : fileList) {
            if (pdfFileInfo.getStatus() == -2) {
                uploadedFiles.add(pdfFileInfo);
            }
        }
        // Example: five files of which two did not qualify set totalCount to 3; if none qualifies
        // it is 0 and no request is sent.
        totalCount = uploadedFiles.size();
        for (PDFFileInfo pdfFileInfo : uploadedFiles) {
            ApiClient.getInstance().startConvert(pdfFileInfo.getFileKey(), convertBean.getConvertType(),
                    new ConvertStartCallback(this, pdfFileInfo));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending status polls.
        handler.removeCallbacksAndMessages(null);
        // unbind clears the bound views and click listeners, and a second call throws, so this
        // must be its only caller.
        binder.unbind();
    }
}
