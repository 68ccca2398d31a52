package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.activity.VipActivity_ViewBinding;

/**
 * Same routing as the A listener, for another view bound to VipActivity.onViewClicked.
 */
public class VipClickListenerB extends DebouncingOnClickListener {

    public final VipActivity activity;

    public VipClickListenerB(VipActivity_ViewBinding binding, VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
