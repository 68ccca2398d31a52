/*
 * Binds the user's conversion records to rows with a swipe menu for rename and delete, plus
 * download, share and preview actions. convert resets every view and listener first, because rows
 * are recycled. It then applies the status, edit mode and open-menu state. Rename and delete go
 * through ApiClient with RenameCallback and DeleteCallback. Downloads go through DownloadManager
 * with DownloadListener, which refreshes the list. All of them, and SwipeStatusListener, share the
 * static FileFragment.openMenuPosition.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.PreviewActivity;
import com.beltavan.pdfconvert.ui.component.SwipeListLayout;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;
import com.beltavan.pdfconvert.ui.dialog.ShareDialog;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;

import app.api.ApiClient;
import app.download.DownloadManager;
import app.download.FileFilterUtils;
import app.download.FormatUtils;
import app.download.PathUtil;
import app.download.ToastHelper;
import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;
import ui.dialog.ProgressDialogManager;

import java.io.File;
import java.util.List;

/**
 * Lists conversion records. Status 2 rows offer download, or share once the output file exists
 * locally. Other statuses show their status text, with status 3 in the failure color.
 * FileFragment.openMenuPosition stores one position, so at most one row's swipe menu shows open.
 */
public class PdfFileAdapter extends BaseViewAdapter<PDFFileInfo> {
    /**
     * While true, each row shows a check mark that toggles the item's selection. toggleEditMode
     * flips this flag.
     */
    public boolean editMode;
    /**
     * Created on the first share tap and reused after that.
     */
    public ShareDialog shareDialog;
    /**
     * Created on the first rename tap and reused after that.
     */
    public CommonDialog renameDialog;

    /**
     * 供外部回调访问列表数据
     */
    public static List<PDFFileInfo> datasOf(PdfFileAdapter adapter) {
        // Gives outside callbacks the live backing list, so DeleteCallback can remove a row from
        // it.
        return adapter.datas;
    }

    public PdfFileAdapter(Context context, List<PDFFileInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, PDFFileInfo item, int position) {
        ImageView ivSelect = helper.findView(R.id.item_select);
        View tvDownload = helper.findView(R.id.tv_download);
        View tvShare = helper.findView(R.id.tv_share);
        ImageView imgType = helper.findView(R.id.item_type);
        ImageView imgOpenMenu = helper.findView(R.id.item_open);
        SwipeListLayout sll_main = helper.findView(R.id.sll_main);
        TextView tvConvertStatus = helper.findView(R.id.item_progress);
        TextView tvFileName = helper.findView(R.id.item_file_name);
        TextView tvDateStatus = helper.findView(R.id.item_info);

        // Each bind starts closed with the down arrow. The open state is set again below from
        // openMenuPosition.
        sll_main.setStatus(SwipeListLayout.Status.Close, true);
        imgOpenMenu.setImageResource(R.drawable.arrow_down);
        // The type icon comes from the output extension, not from the source file name.
        int fileTypeImgId = FileFilterUtils.getFileIcon(item.getOutput_ext());
        imgType.setImageResource(fileTypeImgId);
        // Any touch the swipe layout intercepts redraws the whole list. This rebinds every row
        // from openMenuPosition.
        sll_main.setTouchInterceptCallBack(() -> notifyDataSetChanged());
        tvFileName.setText(item.getName());
        tvConvertStatus.setVisibility(View.GONE);
        tvDownload.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        // The click listener is cleared here, so only rows with a local output file get the
        // preview tap below.
        tvFileName.setOnClickListener(null);

        tvDateStatus.setText("转换状态："+ item.getStatusStr());
        //文件状态
        if (item.getStatus() == 2) {
            tvConvertStatus.setVisibility(View.GONE);
            tvDownload.setVisibility(View.VISIBLE);
            if (PathUtil.outputExists(item.getName(), item.getOutput_ext())) {
                File fileDownload = PathUtil.getOutputFile(item.getName(), item.getOutput_ext());
                // Once the file exists locally, the info line changes from the status text to the
                // file's date and size, for example "date  1.2 MB".
                tvDateStatus.setText(FormatUtils.formatFileDate(fileDownload) + "  " + FormatUtils.formatFileSize(fileDownload.length()));
                tvDownload.setVisibility(View.GONE);
                tvShare.setVisibility(View.VISIBLE);
                // A tap on a downloaded file's name shows it.
                tvFileName.setOnClickListener(v -> context.startActivity(new Intent(context, PreviewActivity.class)
                        .putExtra("TYPE", item.getName()).putExtra("CONTENT", fileDownload.getAbsolutePath())));
                tvShare.setOnClickListener(v->{
                    if (shareDialog == null){
                        shareDialog = new ShareDialog(context);
                    }
                    shareDialog.showWithFile(item);
                });
            }
        } else {
            tvConvertStatus.setVisibility(View.VISIBLE);
            // Status 3 uses the failure color. Every other status except 2 uses the in-progress
            // color.
            if(item.getStatus()==3)
                tvConvertStatus.setTextColor(ContextCompat.getColor(context,R.color.convert_failure));
            else
                tvConvertStatus.setTextColor(ContextCompat.getColor(context,R.color.convert_progrss));
            tvConvertStatus.setText(item.getStatusStr());
        }
        // Edit mode shows the check mark, hides share and closes the row. toggleEditMode sets
        // openMenuPosition to -1, so rows stay closed unless a menu is opened again.
        if (editMode) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setOnClickListener(v -> {
                        item.setSelect(!item.isSelect());
                        notifyDataSetChanged();
                    }
            );
            if (item.isSelect()) {
                ivSelect.setImageResource(R.drawable.icon_check_select
                );
            } else {
                ivSelect.setImageResource(R.drawable.icon_check_unselect);
            }
            tvShare.setVisibility(View.GONE);
            sll_main.setStatus(SwipeListLayout.Status.Close, true);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        tvDownload.setOnClickListener(v -> {
            // The saved file name is the record name plus the output extension. For name "report"
            // and ext ".docx" that gives "report.docx", which PathUtil.outputExists is expected to
            // find later.
            downloadFile(item.getOutput_file(), item.getName()+item.getOutput_ext());
        });
        // Only the row whose position equals openMenuPosition is shown open.
        if (FileFragment.openMenuPosition == position) {
            sll_main.setStatus(SwipeListLayout.Status.Open, true);
            imgOpenMenu.setImageResource(R.drawable.arrow_up);
        } else {
            imgOpenMenu.setImageResource(R.drawable.arrow_down);
        }

        imgOpenMenu.setOnClickListener(v -> {
            // Tapping the arrow on the open row closes it. Tapping any other row moves the single
            // open marker there.
            if (FileFragment.openMenuPosition == position) {
                FileFragment.openMenuPosition = -1;
            } else {
                FileFragment.openMenuPosition = position;
            }
            notifyDataSetChanged();
        });
        helper.findView(R.id.tv_rename).setOnClickListener(v -> {
            if (renameDialog == null){
                renameDialog = new CommonDialog(context);
            }
            renameDialog.showEditInput("重命名", item.getName(),v1->{
                String etContent = renameDialog.getInputText();
                // An empty input only shows a toast and sends nothing to the server.
                if (TextUtils.isEmpty(etContent)) {
                    ToastHelper.showToast(MyApplication.getInstance(), "请输入文件名");
                    return;
                }
                ApiClient.getInstance().renameFile(item.getId(),etContent,new RenameCallback(PdfFileAdapter.this,item,tvFileName,etContent));
            });
        });
        helper.findView(R.id.tv_del).setOnClickListener(v -> {
            // The position is captured at bind time, so DeleteCallback removes whatever sits at
            // that index when the server answers.
            ApiClient.getInstance().deleteFile(item.getId(),new DeleteCallback(PdfFileAdapter.this,position));
        });

        // A fresh listener is set on each bind, so the captured position and arrow view match the
        // current row.
        sll_main.setOnSwipeStatusListener(new SwipeStatusListener(PdfFileAdapter.this,position,imgOpenMenu));
    }


    /**
     * Entering or leaving edit mode closes any open swipe menu before the redraw.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        FileFragment.openMenuPosition = -1;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The entries are copied into the existing list instead of replacing it. datasOf callers
     * therefore keep working with the same list object.
     */
    public void setDatas(List<PDFFileInfo> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The progress dialog stays up until DownloadListener.onFinish dismisses it.
     */
    public final void downloadFile(String outputUrl,String fileName) {
        ProgressDialogManager.getInstance().show(context);
        DownloadManager.getInstance().download(outputUrl,PathUtil.getDownloadDir(),fileName,new DownloadListener(PdfFileAdapter.this));
    }

}
