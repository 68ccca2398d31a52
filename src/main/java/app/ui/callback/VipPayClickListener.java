/*
 * Connects a control on the VIP screen to the activity's shared click handler; of the two
 * constructor arguments, only the activity is stored.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.activity.VipActivity_ViewBinding;

/**
 * Same routing as VipWechatPayClickListener, for the Alipay row bound to VipActivity.onViewClicked.
 */
public class VipPayClickListener extends DebouncingOnClickListener {

    public final VipActivity activity;

    public VipPayClickListener(VipActivity_ViewBinding binding, VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view goes through unchanged, because VipWechatPayClickListener calls the same
        // method.
        activity.onViewClicked(view);
    }
}
