/*
 * Draws one grey dashed horizontal line through the vertical centre of the view, across its full
 * width.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {

    public Paint mPaint;

    public DashLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#dddddd"));
        mPaint.setStrokeWidth(10);
        // Dashes are 5 px on and 5 px off, starting at offset 0, with a 10 px stroke.
        mPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This is integer division, so a height of 15 puts the line at y = 7.
        int y = getHeight() / 2;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, y, getWidth(), y, mPaint);//(0,0)表示的是屏幕的左上角,x轴向右递增,y轴向下递增

    }

}
