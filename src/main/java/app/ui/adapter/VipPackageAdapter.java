/*
 * Shows the purchasable packages and highlights the single row at selectedPosition.
 * setSelectedPosition moves the highlight and redraws. When the host is a VipActivity, it also
 * stores that package's pid there.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PackageBean;
import com.beltavan.pdfconvert.ui.activity.VipActivity;

import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class VipPackageAdapter extends BaseViewAdapter<PackageBean> {
    /**
     * Starts at 0, so the first package is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public VipPackageAdapter(Context context, List<PackageBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, PackageBean item, int position) {

        View convertView = helper.getView();
        // Every row sets its background on both branches. A recycled row therefore never keeps the
        // old highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.bg_selected_vip);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_unselect_vip);
        }

        helper.setText(R.id.tv_vip_price,"￥"+item.getPrice());
        helper.setText(R.id.tv_name,item.getPack_name());
        helper.setText(R.id.tv_original_price,"原次数:  "+item.getPack_name());
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The pid is pushed only into a VipActivity host. datas.get requires the position to be
        // inside the list, or it throws.
        if (context instanceof VipActivity){
            ((VipActivity)context).selectedPid = datas.get(selectedPosition).getPid();
        }
        notifyDataSetChanged();
    }

}
