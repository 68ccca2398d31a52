/*
 * Appends the received VIP packages and notices to the VIP screen's lists, refreshes the package
 * adapter and renders the notices.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseArrayBean;
import com.beltavan.pdfconvert.entity.PackageBean;
import com.beltavan.pdfconvert.ui.activity.VipActivity;

import app.api.ResultSubscriber;

public class VipPackageCallback extends ResultSubscriber<BaseArrayBean<PackageBean>> {
    public final VipActivity activity;

    public VipPackageCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseArrayBean<PackageBean> baseBean) {
        VipActivity.getPackages(activity).addAll(baseBean.getData());
        // The first entry of the package list becomes the selection; when the list is empty,
        // selectedPid keeps its earlier value.
        if(VipActivity.getPackages(activity).size()>0) {
            activity.selectedPid = ((PackageBean) VipActivity.getPackages(activity).get(0)).getPid();
        }

        VipActivity.getAdapter(activity).notifyDataSetChanged();
        VipActivity.getNoticeList(activity).addAll(baseBean.getNotice());
        activity.renderNotices();
    }
}
