/*
 * The setters store the drawable and its size and call applyDrawable, which does nothing until a
 * drawable is set; onDraw then moves the bounds before each draw.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * A TextView with a drawable to the left of its text, drawn at the size set by setDrawableWidth
 * and setDrawableHeight and level with the first line.
 */
public class RichText extends TextView {

    public Drawable drawable;
    public int drawableWidth;
    public int drawableHeight;

    public RichText(Context context) {
        super(context);
    }

    public void setDrawable(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
        applyDrawable();
    }

    public void setDrawableWidth(int width) {
        drawableWidth = width;
        applyDrawable();
    }

    public void setDrawableHeight(int height) {
        drawableHeight = height;
        applyDrawable();
    }

    public final void applyDrawable() {
        // Sizes set before the drawable are kept and applied when it arrives, so the setters may
        // run in any order; a size left at 0 gives an empty bound.
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * TextView centres a left drawable on its whole height; the bounds are moved so that it is
     * centred on the first line instead.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (drawable != null) {
            int textHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
            int firstLineCentre = (getLayout().getLineTop(0) + getLayout().getLineBottom(0)) / 2;
            // Example: text area 100 high, first line from 0 to 40, drawable 20 high: centre 20,
            // top 20 - 10 - 40 = -30; the 40 added by the whole-height centring brings it to 10 to
            // 30, centred on the line.
            int top = firstLineCentre - drawableHeight / 2 - (textHeight - drawableHeight) / 2;
            drawable.setBounds(0, top, drawableWidth, top + drawableHeight);
        }
        super.onDraw(canvas);
    }
}
