/*
 * Shows the update dialog only when the version code in the check reply is strictly greater than
 * MainActivity's installed code. An equal or lower code does nothing, so the user is never offered
 * a downgrade.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.entity.VersionBean;
import com.beltavan.pdfconvert.ui.activity.MainActivity;

import app.api.ResultSubscriber;

public class VersionCheckCallback extends ResultSubscriber<BaseBean<VersionBean>> {
    public final MainActivity activity;

    public VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean<VersionBean> response) {
        if (response.getData().getVersioncode() > MainActivity.getVersionCode()) {
            MainActivity.callShowUpdateDialog(activity, response.getData());
        }
    }
}
