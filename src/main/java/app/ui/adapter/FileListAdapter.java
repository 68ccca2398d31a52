/*
 * Binds the File entries of a FileListActivity. The check icon follows the activity's selectMap,
 * keyed by path, and is shown only for plain files. Folders whose path matches a Constants root
 * get fixed labels and icons. Other folders show their own name, and files show a summary and a
 * type icon. setFileList swaps in a new list and redraws.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.FileListActivity;

import app.storage.Constants;
import app.download.FileFilterUtils;
import app.download.FileInfoUtils;
import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseViewAdapter<File> {

    public FileListActivity activity;

    public FileListAdapter(FileListActivity context, List<File> datas, int layoutId) {
        super(context, datas, layoutId);
        activity = context;
    }


    /**
     * 转换视图
     */
    @Override
    public void convert(ViewHolder helper, File file, int position) {
        ImageView ivSelect = helper.findView(R.id.item_select);
        // A path that is missing from selectMap counts as unselected. The null check avoids
        // unboxing a null Boolean.
        if (activity.selectMap.get(file.getPath()) != null && activity.selectMap.get(file.getPath())) {
            ivSelect.setImageResource(R.drawable.icon_check_select);
        } else {
            ivSelect.setImageResource(R.drawable.icon_check_unselect);
        }
        // The icon is hidden by default and shown again only in the file branch. A recycled folder
        // row therefore never shows a check mark.
        ivSelect.setVisibility(View.GONE);

        // 区分文夹和文件
        if (file.isDirectory()) {
            String path = file.getPath();

            // Paths are compared by exact string equality. A path with a trailing slash or a
            // different spelling falls through to the generic folder case.
            if (path.equals(Constants.PHONE_PATH)) {
                helper.setText(R.id.item_name, "手机");
                helper.setImageRes(R.id.item_file_type, R.drawable.phone_big);
            } else if (path.equals(Constants.SD_CARD_PATH)) {
                helper.setText(R.id.item_name, "存储卡");
                helper.setImageRes(R.id.item_file_type, R.drawable.sd_card_big);
            } else if (path.equals(Constants.WECHAT_PATH)) {
                helper.setText(R.id.item_name, "微信");
                helper.setImageRes(R.id.item_file_type, R.drawable.wechat_big);
            } else if (path.equals(Constants.QQ_PATH)) {
                helper.setText(R.id.item_name, "QQ");
                helper.setImageRes(R.id.item_file_type, R.drawable.qq_big);
            } else if (path.equals(Constants.DOWNLOAD_PATH)) {
                helper.setText(R.id.item_name, "Download");
                helper.setImageRes(R.id.item_file_type, R.drawable.downloads);
            } else if (path.equals(Constants.DOCUMENTS_PATH)) {
                helper.setText(R.id.item_name, "我的文档");
                helper.setImageRes(R.id.item_file_type, R.drawable.documents);
            } else if (path.equals(Constants.CONVERTED_PATH)) {
                helper.setText(R.id.item_name, "我的转换文件");
                helper.setImageRes(R.id.item_file_type, R.drawable.documents);
            } else {
                helper.setImageRes(R.id.item_file_type, R.drawable.documents);
                helper.setText(R.id.item_name, file.getName());
            }
            helper.setTextRes(R.id.item_file_info, R.string.tip_file_folder);
            // item_rg is shown only for folders and hidden for files. This must be set on both
            // branches because rows are recycled.
            helper.setVisibility(R.id.item_rg, View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_file_info, FileInfoUtils.getFileSummary(file));
            helper.setImageRes(R.id.item_file_type, FileFilterUtils.getFileIcon(file.getName()));
            helper.setVisibility(R.id.item_rg, View.GONE);
            helper.setText(R.id.item_name, file.getName());
        }

        helper.setImageRes(R.id.item_icon, FileInfoUtils.getFileTypeIcon(file));
    }

    /**
     * The given list itself becomes the adapter's data. Changes made to it later by the caller
     * show up on the next redraw.
     */
    public void setFileList(List<File> temFileList) {
        datas = temFileList;
        notifyDataSetChanged();
    }
}
