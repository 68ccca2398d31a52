/*
 * Lists local files the user can pick for conversion. A tap anywhere on a row flips that item's
 * selection and redraws, so the check icon follows. The download and share views of the shared row
 * layout are always hidden. The info line shows the modify date and the formatted size. setDatas
 * copies new entries into the existing list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;

import app.download.FileFilterUtils;
import app.download.FormatUtils;
import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class SelectFileAdapter extends BaseViewAdapter<PDFFileInfo> {


    public SelectFileAdapter(Context context, List<PDFFileInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, PDFFileInfo item, int position) {
        ImageView ivSelect = helper.findView(R.id.item_select);
        // The whole row is the click target, not just the check icon, and every tap redraws the
        // full list.
        helper.getView().setOnClickListener(v -> {
            item.setSelect(!item.isSelect());
            notifyDataSetChanged();
        });
        if (item.isSelect()) {
            ivSelect.setImageResource(R.drawable.icon_check_select
            );
        } else {
            ivSelect.setImageResource(R.drawable.icon_check_unselect);
        }
        View tvRight = helper.findView(R.id.tv_download);
        View tvShare = helper.findView(R.id.tv_share);
        // Unlike PdfFileAdapter, the check icon is always visible here, because this list exists
        // only for picking files.
        ivSelect.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        helper.setImageRes(R.id.item_type, FileFilterUtils.getFileIcon(item.getFileName()));
        helper.setText(R.id.item_file_name, item.getFileName());
        // Date and size are joined by two spaces, for example "date  2.5 MB".
        helper.setText(R.id.item_info,item.getModifyData()+"  "+FormatUtils.formatFileSize(item.getFileSize()));
    }

    /**
     * Clears and refills the same list object, so any selection flags on the old entries are
     * dropped with them.
     */
    public void setDatas(List<PDFFileInfo> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

}
