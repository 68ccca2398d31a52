/*
 * A tab TextView that can draw a red count badge and creates its tab's fragment from a class name
 * given in XML. When isRedTipsShow is set, the constructor registers a receiver for
 * NAVITEM_FOCUS_ACTION broadcasts, and the PARAM_TIPS extra of each broadcast becomes the count.
 * onDraw then paints a red circle holding that number near the top right of the text.
 * newInstanceFragment builds the fragment by reflection on the first call and returns the same
 * instance afterwards.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseFragment;

import app.download.Logger;
import app.download.ResourceUtil;

/**
 * Description: 导航栏Item
 */
public class NavigationItem extends TextView {

    public static final String NAVITEM_FOCUS_ACTION = "NAVITEM_FOCUS_ACTION";
    public static final String PARAM_TIPS = "PARAM_TIPS";
    public BaseFragment fragment;
    public Context mContext;
    public int tips;
    public boolean isRedTipsShow;
    public String fragmentReference;

    public NavigationItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.pdfconvert);
        isRedTipsShow = typedArray.getBoolean(R.styleable.pdfconvert_isRedTipsShow, false);
        fragmentReference = typedArray.getString(R.styleable.pdfconvert_fragmentReference);
        typedArray.recycle();
        if (isRedTipsShow) {
            // The receiver is registered on the context passed to the constructor; a broadcast
            // without the extra sets the count to 0, and invalidate redraws the badge.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NavigationItem.this.tips = intent.getIntExtra(PARAM_TIPS /*消息参数名称*/, 0 /*如果没有设置参数名称，设置默认值*/);
                    //需要刷新控件
                    NavigationItem.this.invalidate();
                }
            }, new IntentFilter(NAVITEM_FOCUS_ACTION));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRedTipsShow) {
            int dip_1 = (int) ResourceUtil.getDimension(mContext, R.dimen.dip_1);
            int diameter = (int) ResourceUtil.getDimension(mContext, R.dimen.dip_9);
            // Example: a 200px wide item puts the badge centre at x 150.
            int x = getWidth() - getWidth() / 4; /*提示点圆心位于TextView宽度的四分之三处*/
            int y = diameter / 2 + dip_1;
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true); /*防抖动*/
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(x, y, diameter / 2, paint); /*diameter/2为提示点半径*/
            //提示文字
            paint.setColor(Color.WHITE);
            int tipsTextSize = (int) ResourceUtil.getDimension(mContext, R.dimen.navigation_tips_text_size);
            paint.setTextSize(tipsTextSize);
            // Counts above 99 are drawn as 99; a count of 0 still draws a badge showing "0".
            tips = tips > 99 ? 99 : tips; /*超过99时显示99*/
            String tipsString = tips + "";
            Rect bounds = new Rect();
            // Two characters are shifted further left by half the text bounds' centre so the pair
            // stays near the middle of the circle; a single character uses a fixed one-dip nudge.
            if (tipsString.length() > 1) {
                paint.getTextBounds(tipsString, 0, tipsString.length(), bounds);
                canvas.drawText(tipsString, x - diameter / 4 - bounds.centerX() / 2, y + diameter / 4, paint);
            } else {
                canvas.drawText(tipsString, x - diameter / 4 + dip_1, y + diameter / 4, paint);
            }
        }
    }

    public Fragment newInstanceFragment() {
        // Passes -1 as type; the type argument plays no part in what is returned.
        return newInstanceFragment(-1);
    }

    public Fragment newInstanceFragment(int type) {
        try {
            // The cached fragment is returned on later calls whatever type is passed.
            if (fragment == null) {
                // fragmentReference must be a full class name. A missing or unknown name, or a
                // class that cannot be created with a public no-argument constructor or is not a
                // BaseFragment, ends in the catch, and null is returned.
                Class fragmentClass = Class.forName(fragmentReference);
                fragment = (BaseFragment) fragmentClass.newInstance();
            }
            return fragment;
        } catch (Exception e) {
            Logger.logError("【" + getText() + "】未配置fragmentReference属性");
        }
        return null;
    }
}
