/*
 * Shows the files queued for conversion, each row with its name, status text and a delete button.
 * Deleting a row clears its selection, removes it from the shared list and redraws. When that
 * empties the list, it may also switch the host activity's view switcher. The host context must be
 * an AddFileActivity.
 */
package app.ui.adapter;

import android.content.Context;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PDFFileInfo;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;

import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class AddedFileAdapter extends BaseViewAdapter<PDFFileInfo> {

    public AddedFileAdapter(Context context, List<PDFFileInfo> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder helper, PDFFileInfo item, int position) {
        helper.setText(R.id.item_file_name, item.getFileName());
        helper.setText(R.id.tv_statu, item.getStatusStr());
        // The lambda keeps the position from bind time. A later remove uses that index, so the
        // list must be redrawn after every removal for the indexes to stay in line.
        helper.setOnClickListener(R.id.iv_del, v -> {
            item.setSelect(false);
            // This guard keeps a remove from being called on an already empty list.
            if (datas.size() > 0) {
                datas.remove(position);
            }
            if (datas.size() == 0) {
                // The switcher advances only when its current child is not the one with id
                // rv_file.
                if (((AddFileActivity) context).vs.getCurrentView().getId() != R.id.rv_file) {
                    ((AddFileActivity) context).vs.showNext();
                }
            }
            notifyDataSetChanged();
        });
    }
}
