/*
 * Applies one page of the server's file list to the file fragment. A page with items is added to
 * the fragment's accumulated list and re-registers the load-more listener. An empty page after
 * page 1 marks the list as having no more pages. The adapter then receives the whole accumulated
 * list, and onFinish stops both the refresh and load-more indicators.
 */
package app.ui.listener;

import com.beltavan.pdfconvert.entity.BaseArrayBean;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import java.util.List;

import app.api.ResultSubscriber;

public class FileListCallback extends ResultSubscriber<BaseArrayBean<PDFFileInfo>> {

    public final FileFragment fragment;
    public final boolean isLoadMore;

    public FileListCallback(FileFragment f, boolean isLoadMore) {
        this.fragment = f;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(BaseArrayBean<PDFFileInfo> result) {
        // When isLoadMore is false the list is cleared first; when true, this page is appended.
        if (!isLoadMore) {
            fragment.getAllFiles().clear();
        }
        List<PDFFileInfo> itemList = result.getData();
        if ((itemList != null) && (itemList.size() > 0)) {
            fragment.xrefreshview.setOnLoadMoreListener(fragment.lvFile, fragment.getFileAdapter(), fragment);
            fragment.getAllFiles().addAll(itemList);
        } else if (fragment.getPageIndex() > 1) {
            fragment.xrefreshview.setNoMore();
        }
        // This also runs for an empty result, so a refresh that cleared the list still shows the
        // cleared state.
        fragment.getFileAdapter().setDatas(fragment.getAllFiles());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Guards against the view field being null before stopping the indicators.
        if (fragment.xrefreshview != null) {
            fragment.xrefreshview.setRefreshing(false);
            fragment.xrefreshview.setLoadMore(false);
        }
    }
}
