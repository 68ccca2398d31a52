/*
 * Fills the help center screen from a server reply. Each problem is relabelled and appended to the
 * activity's problem list, and the course image URLs are appended to its image list. The question
 * adapter and image display are then refreshed.
 */
package app.ui.callback;

import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.ui.activity.HelpCenterActivity;

import app.api.ResultSubscriber;

public class HelpCenterDataCallback extends ResultSubscriber<BaseBean> {
    public final HelpCenterActivity activity;

    public HelpCenterDataCallback(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean data) {
        BaseBean.ContentBean content = data.getContent();

        if (content.getProblem() != null) {
            // Numbering is 1-based: at i = 0 a title "X" becomes "Q1：X". Each answer gets the "答："
            // prefix, and the edited bean is appended.
            for (int i = 0; i < content.getProblem().size(); i++) {
                BaseBean.ContentBean.ProblemBean bean = content.getProblem().get(i);
                bean.setTitle("Q" + (i + 1) + "：" + bean.getTitle());
                bean.setData("答：" + bean.getData());
                HelpCenterActivity.getProblems(activity).add(bean);
            }
        }

        HelpCenterActivity.getImageUrls(activity).addAll(content.getCourse());
        HelpCenterActivity.getQuestionAdapter(activity).notifyDataSetChanged();
        HelpCenterActivity.refreshImages(activity);

    }


}
