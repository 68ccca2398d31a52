/*
 * Connects the WeChat pay control on the VIP screen to the activity's shared click handler; of the
 * two constructor arguments, only the activity is stored.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.activity.VipActivity_ViewBinding;

/**
 * Routes debounced clicks to VipActivity.onViewClicked, which must distinguish views by the one
 * passed.
 */
public class VipWechatPayClickListener extends DebouncingOnClickListener {

    public final VipActivity activity;

    public VipWechatPayClickListener(VipActivity_ViewBinding binding, VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // VipPayClickListener calls this same method, so the view passed is the only thing that
        // separates the two.
        activity.onViewClicked(view);
    }
}
