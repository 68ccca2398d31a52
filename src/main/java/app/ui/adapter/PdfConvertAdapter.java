/*
 * Shows one conversion option per row, as the option's name and its image.
 */
package app.ui.adapter;

import android.content.Context;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PdfConvertBean;

import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class PdfConvertAdapter extends BaseViewAdapter<PdfConvertBean> {
    public PdfConvertAdapter(Context context, List<PdfConvertBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, PdfConvertBean item, int position) {

        helper.setText(R.id.convert_type,item.getName());
        helper.setImageRes(R.id.item_type,item.getImgId());
    }
}
