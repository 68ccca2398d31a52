/*
 * Lists the scanned files that match the requested type, lets the user tick them and returns the
 * ticks to the caller. filterFiles rebuilds visibleFiles and matchedFiles from
 * PdfFileScanner.pdfFiles on the UI thread, marking as selected any file whose path is in the
 * "LIST" extra. It runs at once in initViews if the scan has finished, or when an event of type 99
 * arrives. The confirm button returns the ticked files with result 201. The title-bar icon opens
 * FileListActivity with request 13, and a result of 200 from it is forwarded with code 202. The
 * static accessors give outside code the live lists, session and adapter.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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

import app.download.EventBusHelper;
import app.download.FileFilterUtils;
import app.download.FileManager;
import app.download.PdfFileScanner;
import app.ui.adapter.SelectFileAdapter;
import app.ui.callback.SearchTextWatcher;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class FileSearchActivity extends BaseActivity {

    @BindView(R.id.lv_file)
    public ListView lvFile;
    public SelectFileAdapter searchAdapter;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_empty)
    public TextView mEmptyView;
    @BindView(R.id.ll_search)
    public View llSearch;

    // 搜索结果
    public ArrayList<PDFFileInfo> matchedFiles = new ArrayList<>();
    /**
     * A new session is created on every initViews call.
     */
    public FileManager searchSession;
    /**
     * Null when the caller sent no "LIST" extra; filterFiles checks for this.
     */
    public ArrayList<PDFFileInfo> preselectedFiles;

    // 列表数据源
    public ArrayList<PDFFileInfo> visibleFiles = new ArrayList<>();

    public Unbinder binder;
    // 文件类型
    public int fileType;

    /**
     * Returns the live list as a raw ArrayList, so changes made by the caller show up here.
     */
    public static ArrayList getMatchedFiles(FileSearchActivity activity) {
        return activity.matchedFiles;
    }

    public static FileManager getSearchSession(FileSearchActivity activity) {
        return activity.searchSession;
    }

    public static SelectFileAdapter getSearchAdapter(FileSearchActivity activity) {
        return activity.searchAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_search);
        binder = ButterKnife.bind(this);

        preselectedFiles = getIntent().getParcelableArrayListExtra("LIST");
        fileType = getIntent().getIntExtra("TYPE", 0);
        // Registration comes before initViews checks whether the scan has finished, so a scan
        // that ends in between is not missed. The filtering an event starts is posted to the UI
        // thread, so it runs after initViews. It is undone in onDestroy.
        EventBusHelper.register(this);
        initViews();
    }

    // 收到类型为 99 的事件时重新筛选文件
    @Subscribe
    public void onScanFinished(EventBusHelper.EventMessage event) {
        // Other event types posted on the shared bus are ignored.
        if (event.type != 99)
            return;
        filterFiles();
    }

    public final void initViews() {
        searchSession = new FileManager();

        CommonTitleBar.init(this, FileFilterUtils.getFileTypeTitle(fileType), R.drawable.interface_selection, v -> {
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("TYPE", fileType);
            // The current ticks are sent as "LIST", so FileListActivity opens with those paths
            // already selected.
            intent.putExtra("LIST", getSelectedFiles());

            startActivityForResult(intent, 13);

        });

        // While the scan is still running, llSearch stays visible until filterFiles hides it after
        // the event arrives.
        if (!PdfFileScanner.scanFinished) {
            llSearch.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.GONE);
            filterFiles();
        }
        // filterFiles may already have run above. runOnUiThread runs its task at once when called
        // on the UI thread, so at that moment searchAdapter is still null. The adapter built here
        // then picks up the already-filled visibleFiles.
        searchAdapter = new SelectFileAdapter(this, visibleFiles, R.layout.lv_search_file_item);
        lvFile.setAdapter(searchAdapter);
        lvFile.setEmptyView(mEmptyView);
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
    }

    public final void filterFiles() {
        runOnUiThread(() -> {
            llSearch.setVisibility(View.GONE);
            // Both lists are emptied first, so a repeated event does not add the same files twice.
            visibleFiles.clear();
            matchedFiles.clear();
            for (PDFFileInfo matchFile : PdfFileScanner.pdfFiles) {
                // 文件类型过滤
                if (!FileFilterUtils.matchesFileType(fileType, matchFile.getFileName())) {
                    continue;
                }
                visibleFiles.add(matchFile);
                matchedFiles.add(matchFile);
            }
            for (PDFFileInfo pdfInfo : visibleFiles) {
                // Every flag is reset first, so only files whose path appears in preselectedFiles
                // end up ticked, whatever state they had before.
                pdfInfo.setSelect(false);
                if (preselectedFiles != null) {
                    for (PDFFileInfo pdfInfoIntent : preselectedFiles) {
                        if (pdfInfo.getFilePath().equals(pdfInfoIntent.getFilePath())) {
                            pdfInfo.setSelect(true);
                        }
                    }
                }
            }
            // Null when this runs synchronously from initViews, before the adapter exists.
            if (searchAdapter != null)
                searchAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
        binder.unbind();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // Only items currently in visibleFiles are considered. A ticked file missing from that
        // list is not returned.
        ArrayList<PDFFileInfo> pdfCurrentFileSelects = getSelectedFiles();
        Intent intent = new Intent();
        intent.putExtra("LIST", pdfCurrentFileSelects);
        setResult(201, intent);

        finish();
    }

    public final ArrayList<PDFFileInfo> getSelectedFiles() {
        ArrayList<PDFFileInfo> pdfCurrentFileSelects = new ArrayList<>();
        for (PDFFileInfo pdfFile : visibleFiles) {
            if (pdfFile.isSelect()) {
                pdfCurrentFileSelects.add(pdfFile);
            }
        }
        return pdfCurrentFileSelects;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, leaves this screen open.
        if (resultCode != 200)
            return;
        if (requestCode == 13) {
            // The child returns a path-to-flag map rather than a file list. It is passed on
            // unchanged under code 202, so the caller can tell it apart from the 201 list result.
            HashMap<String, Boolean> selectMap = (HashMap<String, Boolean>) (data.getSerializableExtra("LIST"));
            Intent intent = new Intent();
            intent.putExtra("LIST", selectMap);
            setResult(202, intent);
            finish();
        }
    }
}
