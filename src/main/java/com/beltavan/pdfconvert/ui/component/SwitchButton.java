/*
 * The state lives in isOpen alone: setOpenState stores it and redraws, performClick flips it
 * through setOpenState and then reports the new value, and onDraw paints from it each time.
 * onSizeChanged gives the listener a hook once the size is known.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.beltavan.pdfconvert.R;

/**
 * An on/off switch: a rounded track with a white knob, the track in the primary colour when open
 * and grey when closed. A tap flips the state and reports it to the listener.
 */
public class SwitchButton extends View {

    public boolean isOpen;
    public SwitchStateListener switchStateListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF trackRect = new RectF();
    public int openColor;
    public int closeColor;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        openColor = ContextCompat.getColor(context, R.color.colorPrimary);
        closeColor = ContextCompat.getColor(context, R.color.gray_60);
        // Clickable so that a tap reaches performClick even with no OnClickListener set.
        setClickable(true);
    }

    public void setSwitchStateListener(SwitchStateListener switchStateListener) {
        this.switchStateListener = switchStateListener;
    }

    /**
     * Only shows the state; the listener is not told, so restoring a saved state saves nothing.
     */
    public void setOpenState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Flipped before the listener runs, so it receives the new value: a closed switch reports
        // true.
        setOpenState(!isOpen);
        if (switchStateListener != null) {
            switchStateListener.onStateListener(isOpen);
        }
        // super still runs any OnClickListener set on the view.
        return super.performClick();
    }

    /**
     * Wrap content gives a 48dp x 28dp switch.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the default at an AT_MOST
        // limit; at density 2 wrap content gives 96 x 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    /**
     * The listener hears of the size once the switch is laid out, and sets the state it shows.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (switchStateListener != null) {
            switchStateListener.onSizeChangedCallBack();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Half the height rounds the track ends into semicircles and is the knob radius, so the
        // knob centre sits one radius in from either end.
        float radius = height / 2f;
        paint.setColor(isOpen ? openColor : closeColor);
        trackRect.set(0, 0, width, height);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // The knob sits at the right end when open and at the left end when closed, 2px inside the track.
        paint.setColor(Color.WHITE);
        float knobX = isOpen ? width - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }

    public interface SwitchStateListener {
        /**
         * The state after a tap.
         */
        void onStateListener(boolean isOpen);

        void onSizeChangedCallBack();
    }
}
