/*
 * Shows a list of help questions above a column of images, using data fetched with
 * ApiClient.getHelp. In onCreate, initTitleBar builds the question adapter over the empty problems
 * list before loadHelpData starts the request. This means the adapter already exists when
 * HelpCenterDataCallback, which receives this activity, needs it. The static accessors hand
 * outside code the live problems and imageUrls lists and the adapter, and refreshImages rebuilds
 * the image column from imageUrls.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.BaseBean;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.component.EmbedListView;

import app.api.ApiClient;
import app.ui.adapter.ProblemAdapter;
import app.ui.callback.HelpCenterDataCallback;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity{

    @BindView(R.id.lv_question)
    public EmbedListView lvQuestion;
    @BindView(R.id.layout_imgs)
    public LinearLayout llImgs;

    public Unbinder binder;
    public ProblemAdapter questionAdapter;
    public String title = "帮助中心";

    public List<BaseBean.ContentBean.ProblemBean> problems = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        binder = ButterKnife.bind(this);

        initTitleBar();
        loadHelpData();
    }

    public static List getProblems(HelpCenterActivity activity){
        return activity.problems;
    }

    public static List getImageUrls(HelpCenterActivity activity){
        return activity.imageUrls;
    }

    public static ProblemAdapter getQuestionAdapter(HelpCenterActivity activity){
        return activity.questionAdapter;
    }

    public static void refreshImages(HelpCenterActivity activity){
        activity.showImages();
    }

    /**
     * Only starts the request; the lists are filled later through the callback and the static
     * accessors.
     */
    public final void loadHelpData() {
        ApiClient.getInstance().getHelp(new HelpCenterDataCallback(this));
    }

    /**
     * Removes the old images first, so calling it again replaces the column instead of adding to
     * it. It adds one wrap-content, center-cropped ImageView per URL, in list order. Glide is
     * given the application instance, so the loads are tied to the application's lifecycle rather
     * than this activity's.
     */
    public final void showImages(){
        llImgs.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.getInstance()).load(imageUrls.get(i)).into(img);

            llImgs.addView(img);
        }
    }

    public final void initTitleBar() {
        CommonTitleBar.init(this, title);
        // The adapter wraps the same problems list the accessors expose, so items added to that
        // list appear after the adapter is notified.
        questionAdapter = new ProblemAdapter(this, problems, R.layout.lv_simple_list_item_3_wrap_item);
        lvQuestion.setAdapter(questionAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }
}
