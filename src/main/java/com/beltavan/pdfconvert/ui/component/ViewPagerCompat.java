/*
 * Turns ViewPager's touch handling off entirely: both touch hooks return false, so the pager never
 * starts a drag, and pages move only through code.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager. Swiping is off, so only the tabs (setCurrentItem) change the page and
 * the focused tab always matches it; horizontal gestures stay with the pages' own content.
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves every gesture with the child view that received it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
