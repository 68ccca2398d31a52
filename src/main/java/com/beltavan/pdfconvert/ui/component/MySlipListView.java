/*
 * Records where each gesture went down and, on every move, compares the sideways and vertical
 * distances from that point.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView of SwipeListLayout rows. A move more sideways than vertical is not taken for
 * scrolling, so the row under the finger can slide its menu open or closed.
 */
public class MySlipListView extends ListView {

    public float downX;
    public float downY;

    public MySlipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // Example: 30px sideways and 10px down returns false and leaves the events
                    // with the row; 10px sideways and 30px down, or equal distances, go to
                    // ListView's own check.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
