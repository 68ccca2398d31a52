/*
 * Hosts the three main pages in a ViewPager with bottom tabs and swaps the tab bar for a
 * file-management bar on request. onCreate binds the views, requests permissions, registers with
 * EventBus, builds the tabs and pages, starts the scan service and checks for an app update. Tab
 * clicks go through selectTab to switchTab, which moves the focus and picks the page from the
 * tab's tag. EventBus messages of types 101, 102 and 103 open the file tab, open the VIP screen,
 * or switch manage mode. The select-all button keeps its on/off state as a Boolean in its own tag,
 * and the manage-bar buttons pass their actions to FileFragment.
 */
package com.beltavan.pdfconvert.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.VersionBean;
import com.beltavan.pdfconvert.ui.adapter.FragmentAdapter;
import com.beltavan.pdfconvert.ui.base.BaseActivity;
import com.beltavan.pdfconvert.ui.component.TabItem;
import com.beltavan.pdfconvert.ui.component.ViewPagerCompat;
import com.beltavan.pdfconvert.ui.dialog.CommonDialog;
import com.beltavan.pdfconvert.ui.fragment.ConvertFragment;
import com.beltavan.pdfconvert.ui.fragment.FileFragment;
import com.beltavan.pdfconvert.ui.fragment.MineFragment;

import app.api.ApiClient;
import app.ui.callback.VersionCheckCallback;
import app.download.AppUpdater;
import app.download.EventBusHelper;
import app.download.Logger;
import app.download.PermissionUtil;
import app.download.ToastHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    @BindView(R.id.vp_main)
    public ViewPagerCompat vpMain;
    @BindView(R.id.tab_sy)
    public TabItem tabSy;
    @BindView(R.id.tab_dir)
    public TabItem tabDir;
    @BindView(R.id.tab_mine)
    public TabItem tabMine;
    @BindView(R.id.btn_selectAll)
    public TabItem btnSelectAll;
    @BindView(R.id.ll_main_tab)
    public View llMainTab;
    @BindView(R.id.ll_manager)
    public View llManager;
    /**
     * The focused tab; onClick compares against it so that tapping the current tab does nothing.
     */
    public TabItem currentTab;
    public ConvertFragment convertFragment;
    public FileFragment fileFragment;
    public MineFragment mineFragment;
    public CommonDialog updateDialog;
    /**
     * The page index last reported by onPageSelected; its initial 0 is also the first page shown.
     */
    public int currentPage = 0;
    public Unbinder binder;
    /**
     * The time of the last back press that only showed the toast; it starts at 0, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binder = ButterKnife.bind(this);
        PermissionUtil.checkAndRequestPermissions(this);
        EventBusHelper.register(this);
        initTabs();
        initFragments();
        MyApplication.getInstance().startScanService(this);
        checkAppVersion();
    }

    public static void callShowUpdateDialog(MainActivity activity, VersionBean data){
        activity.showUpdateDialog(data);
    }

    public final void checkAppVersion() {
        //如果已经弹了更新框就不再走网络请求
        if (AppUpdater.downloadDialog != null && AppUpdater.downloadDialog.isShowing()) {
            return;
        }
        // Sends the installed version code; VersionCheckCallback receives the reply.
        ApiClient.getInstance().getVersion(getVersionCode(), new VersionCheckCallback(this));
    }

    public final void showUpdateDialog(VersionBean data) {
        if (updateDialog == null) {
            updateDialog = new CommonDialog(this);
        }
        // A dialog already on screen is left alone, so repeated replies do not restart it.
        if (updateDialog.isShowing()) {
            return;
        }
        // Back presses and outside taps cannot close the dialog, so only its own buttons dismiss
        // it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        String note = data.getDescription();
        // Only the confirm handler is supplied; it starts downloading the version described by
        // data.
        updateDialog.showWithNegativeOption("是否更新版本", true, note,
                view -> {
                    AppUpdater.startDownload(MainActivity.this, data);
                });
    }

    public static int getVersionCode() {
        int verCode = 0;
        // If the package lookup fails, the error is logged and 0 is returned.
        try {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.getInstance()
                    .getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.logErrorQuiet("获取版本号错误");
        }
        return verCode;
    }

    public final void initTabs() {
        tabSy.setOnClickListener(this);
        tabDir.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        // Startup focuses the first tab, with no previous tab to unfocus.
        selectTab(tabSy, null, 0);
        // The select-all state starts as false; onViewClicked casts this tag to Boolean, so it
        // must always hold one.
        btnSelectAll.setTag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void selectTab(TabItem currentItem, TabItem oldTabItem, int currentPosition) {
        // stayOn is false here, so re-selecting the current tab returns without any change.
        switchTab(currentItem, oldTabItem, currentPosition, false);
    }

    public final void switchTab(TabItem currentItem, TabItem oldTabItem, int currentPosition,
                           boolean stayOn) {
        // When oldTabItem is null, as at startup, no previous tab is unfocused.
        if (!stayOn && currentItem == oldTabItem) {
            return;
        }
        currentTab = currentItem;
        if (oldTabItem != null) {
            oldTabItem.setFocus(false);
        }
        currentTab.setFocus(true);
        // The tab's tag must be a numeric String giving its page index; for example, tag "1"
        // selects page 1, and any other tag type throws.
        vpMain.setCurrentItem(Integer.valueOf((String) currentTab.getTag()));
    }


    public final void initFragments() {
        List<Fragment> list = new ArrayList<>();
        convertFragment = ConvertFragment.newInstance();
        fileFragment = FileFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        list.add(convertFragment);
        list.add(fileFragment);
        list.add(mineFragment);
        // The list order fixes the page indexes: 0 is convert, 1 is file and 2 is mine; the tab
        // tags select pages by these indexes.
        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // With three pages, a limit of 2 keeps both neighbours alive, so all three fragments stay
        // loaded.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setCurrentItem(currentPage);
        vpMain.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored for non-tab views and while the tab bar is hidden, for example in
        // manage mode.
        if (!(v instanceof TabItem) || llMainTab.getVisibility() != View.VISIBLE) {
            return;
        }

        if (v == currentTab) {
            return;
        }

        // currentTab is updated before selectTab, so the old tab has to be saved first to be
        // unfocused.
        TabItem oldTabItem = currentTab;
        currentTab = (TabItem) v;
        selectTab(currentTab, oldTabItem, -1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        binder.unbind();
    }

    @Override
    public void onBackPressed() {         // 连续按两次返回键退出app
        // The first press, or any press more than 2000 ms after the last toast, only shows the
        // toast. For presses at t=10000 and t=11500, the first toasts (10000 − 0 > 2000) and the
        // second exits.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastHelper.showToast(MainActivity.this, "再按一次退出应用");
            return;
        }
        // The scan service started in onCreate is stopped on this exit path.
        MyApplication.getInstance().stopScanService(this);
        super.onBackPressed();
    }

    @OnClick({R.id.btn_selectAll, R.id.btn_cancel, R.id.btn_file_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                //切换状态
                btnSelectAll.setTag(!((Boolean) btnSelectAll.getTag()));
                boolean isSelectALL = (Boolean) btnSelectAll.getTag();
                if (isSelectALL) {
                    btnSelectAll.setText("全不选");
                } else {
                    btnSelectAll.setText("全选");
                }
                // FileFragment receives the new state.
                fileFragment.selectAll(isSelectALL);
                break;
            case R.id.btn_cancel:
                fileFragment.resetState();
                break;
            case R.id.btn_file_delete:
                fileFragment.deleteSelected();
                break;

            default:
        }
    }


    /**
     * Each subscriber receives every EventMessage and acts only on its own type.
     */
    @Subscribe
    public void jumpVipPage(EventBusHelper.EventMessage message) {
        if (message.type != 102) {
            return;
        }
        openActivity(VipActivity.class);
    }

    @Subscribe
    public void jumpFilePage(EventBusHelper.EventMessage message) {
        if (message.type != 101) {
            return;
        }
        // performClick goes through onClick, so the switch is skipped while the tab bar is hidden.
        tabDir.performClick();
    }

    @Subscribe
    public void onManageModeChanged(EventBusHelper.EventMessage message) {
        if (message.type != 103) {
            return;
        }
        // For this type, data must be a Boolean. true shows the manage bar; false restores the tab
        // bar and resets select-all to off, so the next session starts unselected.
        if ((Boolean) message.data) {
            llManager.setVisibility(View.VISIBLE);
            llMainTab.setVisibility(View.GONE);
        } else {
            llManager.setVisibility(View.GONE);
            llMainTab.setVisibility(View.VISIBLE);
            btnSelectAll.setTag(false);
            btnSelectAll.setText("全选");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 starts the APK install; every result still reaches the base class.
        if (requestCode == 10) {
            Log.e("onActivityResult", "installProcess");
            AppUpdater.installApk();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
