/*
 * Shows the account page: createContentView binds the views, subscribes the fragment to the event
 * bus and requests user info through LoginCallback. An event of type 100 triggers the same request
 * again, and onDestroy unsubscribes and releases the binding. Clicks on the rows open the
 * settings, membership, help, about and feedback screens or a chat app. A result code of 200 from
 * a started screen leads to LoginActivity through openActivityThenFinish.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.AboutUsActivity;
import com.beltavan.pdfconvert.ui.activity.FeedBackActivity;
import com.beltavan.pdfconvert.ui.activity.HelpCenterActivity;
import com.beltavan.pdfconvert.ui.activity.LoginActivity;
import com.beltavan.pdfconvert.ui.activity.SettingActivity;
import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.base.BaseFragment;

import app.api.ApiClient;
import app.ui.listener.LoginCallback;
import app.download.ToastHelper;
import app.download.AppInstallChecker;
import app.download.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tvMineName)
    public TextView tvMineName;
    @BindView(R.id.tvMineNum)
    public TextView tvMineNum;
    @BindView(R.id.tvMineLevel)
    public TextView tvMineLevel;
    @BindView(R.id.tvMineUseNum)
    public TextView tvMineUseNum;
    @BindView(R.id.imgAvatar)
    public ImageView imgAvatar;

    public Unbinder unbinder;

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public void onVisible() {

    }

    /**
     * 会员信息
     */
    public final void loadAccountInfo() {
        // Passes this fragment to LoginCallback, which handles the reply.
        ApiClient.getInstance().getUserInfo(new LoginCallback(this));
    }


    @Override
    public void onInvisible() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // The view is built once and kept (BaseFragment), so this registers once per fragment and
        // is undone in onDestroy.
        EventBusHelper.register(this);
        // User info is requested every time the content view is created.
        loadAccountInfo();
        return view;
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    @Subscribe
    public void refreshAccountInfo(final EventBusHelper.EventMessage msg) {
        // Only type 100 reloads; every other message, such as the 103 that FileFragment posts, is
        // ignored.
        switch (msg.type) {
            case 100:
                loadAccountInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.llSetting, R.id.llVip, R.id.llHelp, R.id.llAbout, R.id.llFeedBack, R.id.llContactQQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSetting:
                //设置
                Intent intent = new Intent(context, SettingActivity.class);
                // onActivityResult does not check request code 11; it acts on the result code
                // alone.
                startActivityForResult(intent, 11);
                break;
            case R.id.llVip:
                //会员中心
                openActivity(VipActivity.class);
                break;
            case R.id.llHelp:
                //帮助中心
                openActivity(HelpCenterActivity.class);
                break;
            case R.id.llAbout:
                //关于我们
                openActivity(AboutUsActivity.class);
                break;
            case R.id.llFeedBack:
                //意见反馈
                openActivity(FeedBackActivity.class);
                break;
            case R.id.llContactQQ:
                //联系客服
                if (AppInstallChecker.isQqInstalled(activity)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastHelper.showToast((Context) activity, "未安装QQ客户端");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from this fragment that returns result code 200 sends the user to
        // LoginActivity.
        switch (resultCode) {
            case 200://注销登录
                openActivityThenFinish(LoginActivity.class, true);
                break;
        }
    }
}
