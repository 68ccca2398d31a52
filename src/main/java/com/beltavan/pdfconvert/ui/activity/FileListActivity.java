/*
 * Lets the user browse a fixed set of storage folders and mark files as selected, starting from a
 * root listing whose title is "分类". loadFileList seeds selectMap from the "LIST" extra, collects
 * the existing root folders and shows them. onItemClick either flips a file's flag in selectMap or
 * pushes a segment onto pathStack and calls navigateTo with the path FileInfoUtils.buildPath makes
 * from the stack. The title text records where the user is, and scrollPositions uses it as a key
 * so a folder reopens at the row it was left at. Tapping the title or pressing back goes up one
 * level, or returns to the root listing from a root folder.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;

import app.storage.Constants;
import app.download.FileInfoUtils;
import app.ui.adapter.FileListAdapter;
import app.ui.callback.FileListResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class FileListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    public TextView mNowFilePathTv;
    @BindView(R.id.lv_file_list)
    public ListView mFileListView;

    @BindView(R.id.tv_empty)
    public TextView mEmptyView;

    /**
     * Set in onCreate and released in onDestroy, which clears the bound view fields.
     */
    public Unbinder binder;
    public FileListAdapter fileAdapter;
    public int fileType;
    /**
     * Selection flags keyed by File.getPath(). Entries are only added or flipped here, never
     * removed, so a false entry means a file that was selected and then deselected.
     */
    public HashMap<String, Boolean> selectMap = new HashMap<>();
    public ArrayList<PDFFileInfo> selectedFiles;
    public ArrayList<File> displayFiles = new ArrayList<>();
    public ArrayList<File> rootFiles = new ArrayList<>();
    /**
     * First visible row per location, keyed by the trimmed title text. It is emptied whenever the
     * root listing is shown again.
     */
    public Map<String, Integer> scrollPositions = new HashMap<>();
    /**
     * Holds the current location: the bottom entry is a root folder's absolute path and each entry
     * above it is "/" plus a child folder name. For example, root "/a" followed by a tap on folder
     * "b" gives the entries "/a" and "/b". It is static but recreated in loadFileList.
     */
    public static Stack<String> pathStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        binder = ButterKnife.bind(this);

        // Defaults to 0 when absent. navigateTo passes it to FileInfoUtils.listFiles to filter
        // what each folder shows.
        fileType = getIntent().getIntExtra("TYPE", 0);
        initTitleBar();
        loadFileList();
    }

    public final void loadFileList() {
        // The extra may be absent, giving null, in which case no file starts out selected.
        selectedFiles = getIntent().getParcelableArrayListExtra("LIST");
        if (selectedFiles != null)
            for (PDFFileInfo selectItem : selectedFiles) {
                selectMap.put(selectItem.getFilePath(), true);
            }

        File fileSd = new File(Constants.sdCardPath);
        File fileMoveSd = new File(Constants.moveSdPath);
        File fileWx = new File(Constants.wxPath);
        File fileQQ = new File(Constants.qqPath);
        File fileDownload = new File(Constants.downloadPath);
        File fileMyFile = new File(Constants.myFilePath);
        File fileConvertFile = new File(Constants.convertFilePath);
        // Only folders that exist on this device are offered, in this fixed order. If none exist,
        // the list stays empty and mEmptyView is shown.
        if (fileSd.exists())
            rootFiles.add(fileSd);
        if (fileMoveSd.exists())
            rootFiles.add(fileMoveSd);
        if (fileWx.exists())
            rootFiles.add(fileWx);
        if (fileQQ.exists())
            rootFiles.add(fileQQ);
        if (fileDownload.exists())
            rootFiles.add(fileDownload);
        if (fileMyFile.exists())
            rootFiles.add(fileMyFile);
        if (fileConvertFile.exists())
            rootFiles.add(fileConvertFile);

        displayFiles.clear();
        displayFiles.addAll(rootFiles);

        // A fresh stack makes sure no path left by an earlier instance of this static field
        // survives into this screen.
        pathStack = new Stack<>();
        // "分类" marks the root listing. onItemClick and onBackPressed compare the title against it
        // to decide how to react.
        mNowFilePathTv.setText("分类");

        fileAdapter = new FileListAdapter(this, displayFiles, R.layout.lv_normal_file_item);
        mFileListView.setAdapter(fileAdapter);
        mFileListView.setOnItemClickListener(this);
        mFileListView.setEmptyView(mEmptyView);
    }


    public final void initTitleBar() {
        CommonTitleBar.init(this, "文件列表", view -> onBackPressed());

        // The "完成" button's listener is handed this activity.
        CommonTitleBar.showRightButton(this, "完成", new FileListResultListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Recorded before the list changes, so the saved row belongs to the location being left
        // rather than the one being entered.
        int currentFirstPosition = mFileListView.getFirstVisiblePosition();
        File file = displayFiles.get(position);
        scrollPositions.put(mNowFilePathTv.getText().toString().trim(), currentFirstPosition);
        Log.e("path", mNowFilePathTv.getText().toString().trim() + "****" + currentFirstPosition);
        String fileName = file.getName();
        // A file tap changes only selection. With no entry it becomes true, and each later tap
        // flips it, for example true, then false, then true. The adapter is refreshed so the rows
        // redraw.
        if (file.isFile()) {
            if (null != selectMap.get(file.getPath())) {
                selectMap.put(file.getPath(), !selectMap.get(file.getPath()));
            } else {
                selectMap.put(file.getPath(), true);
            }
            fileAdapter.notifyDataSetChanged();
        } else {
            String filePath = file.getAbsolutePath();
            // At the root listing the tapped folder is a root, so the stack restarts with its
            // absolute path. Deeper down, only "/" plus the folder name is pushed.
            if (mNowFilePathTv.getText().toString().trim().equals("分类")) {
                pathStack.clear();
                pathStack.push(filePath);
            } else {
                pathStack.push("/" + fileName);
            }
            navigateTo(FileInfoUtils.buildPath(pathStack));
        }
    }

    /**
     * Sets the title before anything else, because the title is the key that later taps save
     * scroll positions under. Replaces the contents of displayFiles with the filtered listing.
     * Restores the saved first row for this path, or row 0 for a path not visited since the root
     * listing was last shown.
     */
    public void navigateTo(String path) {
        mNowFilePathTv.setText(path);

        displayFiles.clear();
        displayFiles.addAll(FileInfoUtils.listFiles(path, true, fileType));
        fileAdapter.setFileList(displayFiles);
        Integer position = scrollPositions.get(path);
        Log.e("path", path + "====back===position" + position);
        if (position != null) {
            mFileListView.setSelection(position);
        } else {
            mFileListView.setSelection(0);
        }
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked() {
        // An empty stack means the root listing is showing, so the title tap does nothing.
        Log.e("path", (pathStack.empty() ? null : pathStack.peek()) + "====onViewClicked");
        if (pathStack.empty()) {
            return;
        }
        String peek = pathStack.peek();
        // At a root folder the entry is not popped. The next tap on the root listing clears the
        // stack anyway.
        if (isRootPath(peek)) {
            showRootDirectories();
            return;
        }
        pathStack.pop();
        navigateTo(FileInfoUtils.buildPath(pathStack));
    }

    @Override
    public void onBackPressed() {
        // The activity closes only from the root listing. Any other title sends back through the
        // folder levels.
        if (mNowFilePathTv.getText().toString().equals("分类")) {
            finish();
            return;
        }
        String nowPath = FileInfoUtils.getCurrentPath();
        if (isRootPath(nowPath)) {
            showRootDirectories();
        } else {
            pathStack.pop();
            navigateTo(FileInfoUtils.buildPath(pathStack));
        }
    }

    // 是否为“分类”下列出的某个根目录
    public final boolean isRootPath(String path) {
        // Exact string comparison, so a path that differs only by a trailing slash does not count
        // as a root.
        return path.equals(Constants.sdCardPath) || path.equals(Constants.wxPath) ||
                path.equals(Constants.qqPath) || path.equals(Constants.myFilePath) ||
                path.equals(Constants.moveSdPath) || path.equals(Constants.downloadPath) ||
                path.equals(Constants.convertFilePath);
    }

    /**
     * Resets the view to the root folders. Clearing scrollPositions means positions saved inside
     * one root are not reused after re-entering from the top. The selection is set to 0 so the
     * list starts at the first root.
     */
    public final void showRootDirectories() {
        mNowFilePathTv.setText("分类");
        scrollPositions.clear();
        displayFiles.clear();
        displayFiles.addAll(rootFiles);
        mFileListView.setSelection(0);
        fileAdapter.notifyDataSetChanged();
    }
}
