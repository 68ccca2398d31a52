/*
 * Lets a ViewPager nested inside another ViewPager keep its swipes. On each touch event it tells
 * the nearest enclosing ViewPager not to intercept, so the outer pager does not take the gesture.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ChildViewPager extends ViewPager {
    public ViewParent mParent;

    public ChildViewPager(Context context) {
        this(context, null);

    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ancestor lookup is cached in mParent once a pager is found. If there is no enclosing
        // pager, the search repeats on every event.
        if (mParent == null) {
            mParent = getParentViewPager(this.getParent());
        }
        if (mParent != null) {
            mParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private ViewParent getParentViewPager(ViewParent parent) {
        if (parent != null && parent instanceof ViewPager) {
            return parent;
        } else if (parent == null) {
            return null;
        }
        return getParentViewPager(parent.getParent());
    }


}
