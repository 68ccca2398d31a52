/*
 * Routes a debounced click on the login screen's verify control to LoginActivity.onViewClicked,
 * storing only the target activity.
 */
package app.ui.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavan.pdfconvert.ui.activity.LoginActivity;
import com.beltavan.pdfconvert.ui.activity.LoginActivity_ViewBinding;

public class LoginVerifyClickListener extends DebouncingOnClickListener {
    public final LoginActivity activity;

    public LoginVerifyClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        // Calls the handler shared by all login controls; that handler can only tell them apart by
        // the view passed.
        activity.onViewClicked(view);
    }
}
