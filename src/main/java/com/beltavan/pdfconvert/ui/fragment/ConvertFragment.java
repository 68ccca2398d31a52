/*
 * Builds the conversion screen: createContentView inflates the layout, binds vp and actionBar,
 * sets up the title bar, then fills the pager with three PdfConvertFragment pages and a tab bar
 * placed inside actionBar. The binding has to run before setupTitleBar and setupPages, because
 * both use the bound views. title supplies both the title bar text and getPageName, and onDestroy
 * releases the binding.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.activity.VipActivity;
import com.beltavan.pdfconvert.ui.adapter.FragmentAdapter;
import com.beltavan.pdfconvert.ui.base.BaseFragment;
import com.beltavan.pdfconvert.ui.component.CommonTitleBar;
import com.beltavan.pdfconvert.ui.component.IndicatorNavigationBar;

import app.ui.listener.ConvertQqClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能页
 */
public class ConvertFragment extends BaseFragment {

    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.indicatorNavigationBar)
    public LinearLayout actionBar;

    public Unbinder unbinder;

    /**
     * Index the tab bar selects at the end of setupPages. It starts at 0, the first page, unless
     * it is set before the view is built.
     */
    public int currentIndex;

    public String title = "转换";

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    public static ConvertFragment newInstance() {
        return new ConvertFragment();
    }

    /**
     * Returns the activity field held by BaseFragment; activityOfCopy returns the same field.
     */
    public static Activity activityOf(ConvertFragment fragment){
        return fragment.activity;
    }

    public static Activity activityOfCopy(ConvertFragment fragment){
        return fragment.activity;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view is not attached here, and the layout root's layout_ attributes
        // are not applied from a parent.
        View view = inflater.inflate(R.layout.fragment_convert, null);
        unbinder = ButterKnife.bind(this, view);
        setupTitleBar(view);
        setupPages();
        return view;
    }

    public final void setupTitleBar(View view) {
        CommonTitleBar.init(getActivity(), view, title,
                R.drawable.ic_titlebar_menu,
                R.drawable.ic_vip,
                new ConvertQqClickListener(this),
                v -> openActivity(VipActivity.class));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void setupPages() {
        // List order fixes page order: index 0 converts from PDF, 1 converts to PDF and 2 holds
        // the tools. The label array below must stay in the same order.
        List<Fragment> fragmentList = new ArrayList<>();
        PdfConvertFragment pdfConvertFragment = PdfConvertFragment.newInstance(PdfConvertFragment.TYPE_PDF);
        PdfConvertFragment toPdfFragment = PdfConvertFragment.newInstance(PdfConvertFragment.TYPE_TO_PDF);
        PdfConvertFragment pdfToolsFragment = PdfConvertFragment.newInstance(PdfConvertFragment.TYPE_TOOLS);
        fragmentList.add(pdfConvertFragment);
        fragmentList.add(toPdfFragment);
        fragmentList.add(pdfToolsFragment);

        IndicatorNavigationBar indicatorNavigationBar = new IndicatorNavigationBar(getActivity());
        indicatorNavigationBar.attachToParent(actionBar, new String[]{"PDF转换", "其他转PDF", "PDF处理"}, vp);
        vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within two steps, so swiping destroys none of them.
        vp.setOffscreenPageLimit(2);
        // Runs after the adapter is set, so currentIndex refers to a page that exists.
        indicatorNavigationBar.setCurrentItem(currentIndex);
    }


    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears vp and actionBar. The view is built once and kept (BaseFragment), so the
        // binding lasts as long as the fragment, not one view lifecycle.
        unbinder.unbind();
    }
}
