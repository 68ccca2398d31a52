/*
 * attachToParent builds the items, links bar and pager in both directions and adds the bar to its
 * parent; it must run once before setCurrentItem, which uses viewPager.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A NavigationBar made in code for a ViewPager: one NavigationItem per title. A tapped item turns
 * the pager to its page, and the page the pager selects moves the focus line and colour.
 */
public class IndicatorNavigationBar extends NavigationBar {

    public ViewPager viewPager;

    public IndicatorNavigationBar(Context context) {
        super(context, null);
    }

    /**
     * Titles and pages are matched by position. The bar is added to parent at full width.
     */
    public void attachToParent(ViewGroup parent, String[] titles, ViewPager pager) {
        viewPager = pager;
        for (String title : titles) {
            NavigationItem item = new NavigationItem(getContext(), null);
            item.setText(title);
            addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A tap turns the pager, and onPageSelected then selects the item, so taps and swipes take
        // the same path to the bar.
        setNavigationBarListener(index -> viewPager.setCurrentItem(index));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also runs for swipes, so the bar follows the page however it changes.
                selectItem(position);
            }
        });
        // Full width, wrap height: the bar is as tall as its items.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Selects the item and its page. The item is selected here too, as the pager reports no
     * change when it is already on that page.
     */
    public void setCurrentItem(int index) {
        selectItem(index);
        viewPager.setCurrentItem(index);
    }
}
