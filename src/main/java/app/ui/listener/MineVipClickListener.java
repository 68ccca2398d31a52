/*
 * Connects the mine tab's VIP control to MineFragment.onViewClicked; only the fragment is stored
 * from the constructor's two arguments.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.fragment.MineFragment;
import com.beltavan.pdfconvert.ui.fragment.MineFragment_ViewBinding;

/**
 * Forwards the click to the fragment; the ButterKnife base class drops clicks that follow too
 * quickly.
 */
public class MineVipClickListener extends DebouncingOnClickListener {

    public MineVipClickListener(MineFragment_ViewBinding binding, final MineFragment f) {
        this.fragment = f;
    }

    public final MineFragment fragment;

    @Override
    public void doClick(View view) {
        // This is the handler shared by the mine tab, so the clicked view is what separates VIP
        // from the other controls.
        fragment.onViewClicked(view);
    }
}
