/*
 * Runs the membership purchase flow around lists owned by the activity. Classes outside it, such
 * as the callbacks, can reach the packages, notices, adapter, handler and pay callback through
 * static getters. A pay row click is ignored until selectedPid leaves -1. The WeChat route first
 * checks that the app is installed. Both routes show a loading dialog and request pay info for the
 * selected pid from ApiClient, and the callback created in initPayCallback receives the final
 * success, failure or cancel.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PackageBean;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.component.RichText;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiClient;
import app.ui.callback.VipPackageCallback;
import app.ui.callback.WxPayCallback;
import app.ui.callback.VipPayCallback;
import app.ui.callback.PayResultHandler;
import app.ui.callback.VipPayResultListener;
import app.ui.adapter.VipPackageAdapter;
import ui.dialog.LoadingSpinnerDialog;
import app.download.DensityUtils;
import app.download.ToastHelper;
import app.download.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership purchase screen. It loads packages into a grid, lists notice lines, and starts
 * payment from either pay row. Payment results come back as event-bus messages handled in
 * onPayResult.
 */
public class VipActivity extends BaseActivity {

    /**
     * Initial title, passed to the title bar in initViews.
     */
    public String title = "会员购买";
    public Unbinder unbinder;

    @BindView(R.id.ll_middle)
    public GridView llMiddle;
    @BindView(R.id.ll_notice)
    public LinearLayout llNotice;

    public VipPackageAdapter adapter;

    /**
     * Starts empty; initViews passes this list to the adapter, and getPackages exposes it outside
     * the class.
     */
    public List<PackageBean> packages = new ArrayList<>();
    /**
     * A value of -1 means no package is chosen, and onViewClicked returns early while it holds.
     */
    public int selectedPid = -1;
    public List<String> noticeList = new ArrayList<>();
    /**
     * Built with this activity; getHandler exposes it to code outside the class.
     */
    public Handler handler = new PayResultHandler(this);
    public PayCallback payCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Paired with unregister in onDestroy; onPayResult receives events only while the activity
        // is registered.
        EventBusHelper.register(this);

        // Binding must come before initViews, which sets the adapter on llMiddle.
        unbinder = ButterKnife.bind(this);
        initViews();
        loadPackages();
    }

    /**
     * These static accessors return fields to callers outside the class; the list getters return
     * raw List types.
     */
    public static List getPackages(VipActivity activity){
        return activity.packages;
    }

    public static VipPackageAdapter getAdapter(VipActivity activity){
        return activity.adapter;
    }

    public static List getNoticeList(VipActivity activity){
        return activity.noticeList;
    }

    public static Handler getHandler(VipActivity activity){
        return activity.handler;
    }

    public static PayCallback getPayCallback(VipActivity activity){
        return activity.payCallback;
    }

    public final void loadPackages() {
        // The request is asynchronous, and its result goes to VipPackageCallback, which holds this
        // activity.
        ApiClient.getInstance().getPackages(new VipPackageCallback(this));
    }

    public final void renderNotices() {
        // Old views are removed first, so calling this again rebuilds the notice lines without
        // duplicating them; an empty noticeList leaves the area empty.
        llNotice.removeAllViews();
        for (int i = 0; i < noticeList.size(); i++) {
            // Each notice becomes one RichText with an 8dp bullet, a 6dp gap and 3dp of extra line
            // spacing. DensityUtils converts each dp value to pixels for this screen.
            RichText textView = new RichText(this);
            textView.setDrawable(R.mipmap.ic_drawable_bullet);
            textView.setDrawableWidth(DensityUtils.dp2px(this, 8.0F));
            textView.setDrawableHeight(DensityUtils.dp2px(this, 8.0F));
            textView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 6.0F));
            textView.setText(noticeList.get(i));
            textView.setTextColor(ContextCompat.getColor(this, R.color.drawable_tip));
            textView.setLineSpacing(DensityUtils.dp2px(this, 3.0F), 1.0F);
            textView.setGravity(Gravity.TOP);
            llNotice.addView(textView);
        }
    }

    public final void initViews() {

        CommonTitleBar.init(this, title);
        adapter = new VipPackageAdapter(this, packages, R.layout.item_vip_package);
        llMiddle.setAdapter(adapter);
        initPayCallback();
    }


    @OnItemClick(R.id.ll_middle)
    public void onItemClick(int position) {
        // The adapter moves the highlight and, with this activity as its host, also sets
        // selectedPid to the package's pid.
        adapter.setSelectedPosition(position);
    }

    @OnClick({R.id.ll_pay_wechat, R.id.ll_pay_alipay})
    public void onViewClicked(View view) {
        if (selectedPid == -1) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_pay_wechat:
                payWithWechat();
                break;
            case R.id.ll_pay_alipay:
                submitPayment();
                break;
        }
    }

    public final void payWithWechat() {
        // The API object is used here only for the install check, then handed to WxPayCallback
        // together with the dialog.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        if (!msgApi.isWXAppInstalled()) {
            ToastHelper.showToast((Context) this, "请安装微信");
            return;
        }
        final LoadingSpinnerDialog mLoadingDialog = new LoadingSpinnerDialog(this, "提交中");
        mLoadingDialog.show();
        // The dialog is not dismissed here; the callback that receives it handles the reply.
        ApiClient.getInstance().getWxPayInfo(selectedPid, new WxPayCallback(this, msgApi, mLoadingDialog));

    }

    /**
     * Handles the ll_pay_alipay row; it calls getPayInfo instead of getWxPayInfo and does no
     * install check.
     */
    public final void submitPayment() {
        final LoadingSpinnerDialog mLoadingDialog = new LoadingSpinnerDialog(this, "提交中");
        mLoadingDialog.show();
        ApiClient.getInstance().getPayInfo(selectedPid, new VipPayCallback(this, mLoadingDialog));
    }

    @Subscribe
    public void onPayResult(EventBusHelper.EventMessage event) {
        // Only the payment result events 104, 105 and 106 are handled here
        if (event.type == 104 || event.type == 105
                || event.type == 106) {
            // 104 means success, 105 failure, and the remaining case (106) cancel.
            if (event.type == 104) {
                payCallback.onPaySuccess();
            } else if (event.type == 105) {
                payCallback.onPayFailed();
            } else {
                payCallback.onPayCancel();
            }
        }
    }

    public final void initPayCallback() {
        // Called from initViews during onCreate, so payCallback is set before any pay row can be
        // clicked.
        payCallback = new VipPayResultListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onPayResult from being called after the activity is destroyed.
        EventBusHelper.unregister(this);
        unbinder.unbind();
    }

    /**
     * The payment outcomes, reported by PayResultHandler and onPayResult.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed();

        void onPayCancel();
    }

}
