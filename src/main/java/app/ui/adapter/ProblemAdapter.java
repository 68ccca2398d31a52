/*
 * Shows one help entry per row, with its title and its body text taken from the bean's data field.
 */
package app.ui.adapter;

import android.content.Context;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.BaseBean;

import ui.adapter.BaseViewAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class ProblemAdapter extends BaseViewAdapter<BaseBean.ContentBean.ProblemBean> {
    public ProblemAdapter(Context context, List<BaseBean.ContentBean.ProblemBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, BaseBean.ContentBean.ProblemBean item, int position) {
        helper.setText(R.id.tv_problem_title, item.getTitle());
        helper.setText(R.id.tv_problem_content, item.getData());
    }
}
