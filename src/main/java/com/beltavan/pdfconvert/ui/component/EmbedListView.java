/*
 * Reports the full height of all rows when measured.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView inside a ScrollView: it measures every row and takes their full height, so the
 * ScrollView does the scrolling.
 */
public class EmbedListView extends ListView {

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size inside the 30 bits a MeasureSpec leaves beside its two
        // mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
