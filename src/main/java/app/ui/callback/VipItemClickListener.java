/*
 * Passes a tapped row's position to VipActivity.onItemClick, dropping the adapter view, row view
 * and id, so the activity receives only the index.
 */
package app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.activity.VipActivity_ViewBinding;

public class VipItemClickListener implements AdapterView.OnItemClickListener {

    public final VipActivity activity;

    public VipItemClickListener(VipActivity_ViewBinding binding, VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.onItemClick(position);
    }
}
