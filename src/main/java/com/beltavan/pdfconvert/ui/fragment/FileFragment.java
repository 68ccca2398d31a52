/*
 * Shows the user's converted files in a list with pull-to-refresh, paging, name search, type
 * filtering and a manage mode for selecting and deleting files. File list and delete requests go
 * through ApiClient. FileListCallback and FileDeleteCallback are given this fragment and can reach
 * allFiles, displayList, the adapter and pageIndex through its getters. displayList backs the
 * adapter, while allFiles holds the loaded files that the type filter draws from. Manage mode is
 * kept in the adapter; while it is on, loading is blocked and refresh is disabled.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.base.BaseFragment;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.component.MySlipListView;
import com.beltavan.pdfconvert.ui.component.MySwipeRefreshLayout;

import app.api.ApiClient;
import app.ui.adapter.PdfFileAdapter;
import ui.dialog.FileTypeDialog;
import app.ui.listener.FileListCallback;
import app.ui.listener.FileQqClickListener;
import app.ui.listener.FileSearchWatcher;
import app.ui.listener.FileDeleteCallback;
import app.download.FileManager;
import app.download.PathUtil;
import app.download.EventBusHelper;
import app.download.FileFilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表页
 */
public class FileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadMoreListener, FileTypeDialog.OnFileTypeCheckListener {

    @BindView(R.id.xrefreshview)
    public MySwipeRefreshLayout xrefreshview;//当前下载文件栏目
    @BindView(R.id.lv_file)
    public MySlipListView lvFile;//当前下载文件栏目
    @BindView(R.id.tvManager)
    public TextView tvManager;//当前下载文件管理

    public Unbinder unbinder;

    @BindView(R.id.empty)
    public View mEmptyView;//空列表

    @BindView(R.id.etSearch)
    public EditText etSearch;//按文件名查询

    @BindView(R.id.tvSelectType)
    public TextView tvSelectType;//按文件类型筛选

    @BindView(R.id.tvNote)
    public TextView tvNote;//说明

    /**
     * Handed to PdfFileAdapter when it is built. The type filter clears and refills this same list
     * in place, so the adapter sees the change on notifyDataSetChanged.
     */
    public List<PDFFileInfo> displayList = new ArrayList<>();

    public FileManager fileManager;
    public List<PDFFileInfo> allFiles = new ArrayList<>();
    /**
     * 1-based page number sent to getFileList. onRefresh resets it to 1, and onLoadMore raises it
     * before requesting.
     */
    public int pageIndex = 1;
    public PdfFileAdapter adapter;

    public FileTypeDialog fileTypeDialog;

    public static FileFragment newInstance() {
        return new FileFragment();
    }

    public static Activity activityOf(FileFragment fragment){
        return fragment.activity;
    }

    public static Activity activityOfCopy(FileFragment fragment){
        return fragment.activity;
    }

    public List<PDFFileInfo> getAllFiles(){
        return allFiles;
    }

    public List<PDFFileInfo> getDisplayList(){
        return displayList;
    }

    public PdfFileAdapter getFileAdapter(){
        return adapter;
    }

    public FileManager getFileManager(){
        return fileManager;
    }

    public int getPageIndex(){
        return pageIndex;
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible it reloads from page 1 and resets the type label.
        onRefresh();
    }


    @Override
    public void onInvisible() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    /**
     * 初始化控件
     */
    public final void setupViews(View view) {
        tvNote.setText("下载的文件位于"+PathUtil.getDownloadDir());
        fileManager = new FileManager();
        CommonTitleBar.init(getActivity(), view, "文件",
                R.drawable.ic_titlebar_menu,
                R.drawable.ic_vip,
                new FileQqClickListener(this),
                v -> openActivity(VipActivity.class));

        // activity comes from BaseFragment, and displayList becomes the adapter's data.
        adapter = new PdfFileAdapter(activity, displayList, R.layout.list_item_file);
        lvFile.setAdapter(adapter);
        lvFile.setEmptyView(mEmptyView);

        xrefreshview.setListView(lvFile);
        xrefreshview.setAdapter(adapter);
        // The load-more listener is not set here; toggleManageMode and onFileTypeChecked attach
        // it.
        xrefreshview.setOnRefreshListener(this);
        xrefreshview.autoRefresh();

        etSearch.addTextChangedListener(new FileSearchWatcher(this));
    }

    @Override
    public String getPageName() {
        return "文件";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        pageIndex = 1;
        loadFiles(false);
        // The label is reset even when loadFiles returns early in manage mode.
        tvSelectType.setText("所有文件");
    }

    @Override
    public void onLoadMore() {
        //上拉加载
        pageIndex++;
        loadFiles(true);
    }
    /**
     * 查询所有文件
     */
    public final void loadFiles(boolean isMore) {
        if (adapter.isEditMode()) {
            //编辑模式不能加载
            return;
        }
        // Clears the search box before every request, whether it is a refresh or a next page.
        etSearch.setText(null);
        ApiClient.getInstance().getFileList(pageIndex, new FileListCallback(this, isMore));
    }

    @OnClick({R.id.tvManager, R.id.tvSelectType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvManager:
                //管理
                toggleManageMode();
                break;
            case R.id.tvSelectType:
                //选择文件类型
                if (fileTypeDialog == null) {
                    // Created on first use and reused afterwards; the listener is set again before
                    // each show.
                    fileTypeDialog = new FileTypeDialog(activity);
                }
                fileTypeDialog.setOnFileTypeCheckListener(this);
                fileTypeDialog.show();
                break;
        }
    }

    /**
     * 切换文件管理模式
     */
    public final void toggleManageMode() {
        // Flips the adapter's edit flag first, then reads it back to choose the branch.
        adapter.toggleEditMode();
        boolean isManageMode = adapter.isEditMode();
        if (isManageMode) {
            tvManager.setText("完成");
            xrefreshview.setEnabled(false);
            xrefreshview.setNoMore();
            xrefreshview.setRefreshing(false);
            xrefreshview.setLoadMore(false);
        } else {
            xrefreshview.setEnabled(true);
            xrefreshview.setOnLoadMoreListener(lvFile, adapter, this);
            tvManager.setText("管理");
            // Leaving manage mode reloads page 1, because loadFiles was blocked while the mode was
            // on.
            onRefresh();
        }
        // Broadcasts type 103 with the new edit-mode flag, so event-bus subscribers can follow
        // manage mode.
        EventBusHelper.post(new EventBusHelper.EventMessage(103, adapter.isEditMode()));
    }

    public void resetState() {
        // The manager bar's cancel: nothing stays selected, then manage mode is left.
        selectAll(false);
        toggleManageMode();
    }

    /**
     * 删除选中文件
     */
    public void deleteSelected() {
        // id holds every selected item's id, comma-separated. Every selected position is passed
        // to the callback.
        String id = "";
        List<Integer> selectPosition = new ArrayList<>();
        for (int index = 0; index < displayList.size(); index++) {
            PDFFileInfo pdfFileInfo = displayList.get(index);
            if (pdfFileInfo.isSelect()) {
                // Example: selected items with ids 7 and 9 at positions 1 and 4 give id "7,9" and
                // selectPosition [1, 4].
                id = TextUtils.isEmpty(id) ? pdfFileInfo.getId() : id + "," + pdfFileInfo.getId();
                selectPosition.add(index);
            }
        }
        // With no selection id stays empty, so no request is sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ApiClient.getInstance().deleteFile(id, new FileDeleteCallback(this, selectPosition));
    }

    /**
     * Static, so every FileFragment shares one value; selectAll resets it to -1.
     */
    public static int openMenuPosition = -1;

    /**
     * 全选
     */
    public void selectAll(boolean isSelectALL) {
        openMenuPosition = -1;
        for (PDFFileInfo pdfFileInfo :
                displayList) {
            pdfFileInfo.setSelect(isSelectALL);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFileTypeChecked(String content, String type) {
        tvSelectType.setText(content);

        // type must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        // The value -1 restores the full list.
        Integer fileType = Integer.valueOf(type);
        if (fileType == -1) {
            xrefreshview.setEnabled(true);
            xrefreshview.setOnLoadMoreListener(lvFile, adapter, this);
            // Swaps the adapter back to allFiles and turns refresh and paging back on.
            adapter.setDatas(allFiles);
            return;
        }
        // Any other type is a local filter over the allFiles already loaded, so refresh and paging
        // are switched off while it is shown.
        xrefreshview.setEnabled(false);
        xrefreshview.setNoMore();
        xrefreshview.setRefreshing(false);
        xrefreshview.setLoadMore(false);
        displayList.clear();
        for (PDFFileInfo item : allFiles) {
            // FileFilterUtils decides which output extensions belong to the chosen type.
            if (FileFilterUtils.matchesOutputExt(fileType, item.getOutput_ext())) {
                displayList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
