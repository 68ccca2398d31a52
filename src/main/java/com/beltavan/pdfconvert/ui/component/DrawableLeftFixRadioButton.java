/*
 * Centres a radio button's left drawable together with its text by shifting the canvas before the
 * normal drawing. It also forces that drawable to a square whose side is
 * DensityUtils.dp2px(getContext(), 15).
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.download.DensityUtils;

public class DrawableLeftFixRadioButton extends RadioButton {

    public DrawableLeftFixRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableLeftFixRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftFixRadioButton(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of getCompoundDrawables is the left drawable; without one, the button draws
            // in the normal way.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                //drawableLeft的宽度
                int drawableWidth = DensityUtils.dp2px(getContext(), 15);
                // The content width is text plus drawable plus padding. For example, a 300 px wide
                // button with 100 px of text, a 30 px drawable and 10 px of padding gives 140 px,
                // so the canvas moves right by (300 - 140) / 2 = 80 px.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                canvas.translate((getWidth() - bodyWidth) / 2, 0);//平移
                //重新定义drawableLeft的宽高
                drawableLeft.setBounds(0, 0, DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15));//drawableLeft __| 宽度高度
                setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]); //重新设置drawableLeft
            }
        }
        super.onDraw(canvas);
    }
}
