/*
 * A horizontal tab bar whose XML child items are routed into an inner row, with a thin baseline
 * and a coloured focus line beneath. Items pass through the overridden addView, which styles them
 * and wires each click to report its position to the listener. The inner container joins the bar
 * only in onAttachedToWindow, wrapped in a HorizontalScrollView when isScroll is set. onLayout
 * sizes the focus line under the current item once widths are known; selectItem then animates it
 * to another item, scrolls a scrolling bar toward that item and recolours every text. A click only
 * calls the listener, so the caller must call selectItem.
 */
package com.beltavan.pdfconvert.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;

import app.download.ResourceUtil;
import app.download.DensityUtils;

/**
 * Description: 导航栏控件
 */
@SuppressLint("NewApi")
public class NavigationBar extends LinearLayout {

    /**
     * The item under the focus line. Setting it through setCurrentIndex before the first layout
     * chooses which item onLayout highlights.
     */
    public int currentIndex = 0;
    public NavigationBarListener listener;

    public boolean isScroll = false;

    public int mScreenWidth = 0;
    public int mFocusLineWidth = 0;
    public int mNavigationHeight = 0;
    public int mNavItemMargin = 0;
    public int mNavigationItemHeight = 0;
    public float mNavigationItemTextSize = 0;
    public Context mContext;
    public int mFocusColor;
    public int mNormalColor;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScreenWidth = DensityUtils.getScreenWidth(context);
        // Each attribute from the pdfconvert styleable falls back to a resource value when it is
        // absent from XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pdfconvert);
        isScroll = typedArray.getBoolean(R.styleable.pdfconvert_isScroll, false);
        mNavItemMargin = (int) typedArray.getDimension(R.styleable.pdfconvert_item_margin, ResourceUtil.getDimension(context, R.dimen.navitem_padding));
        int navBgColor = typedArray.getColor(R.styleable.pdfconvert_navigation_bg_color, ResourceUtil.getColor(context, R.color.white));
        mNavigationHeight = (int) typedArray.getDimension(R.styleable.pdfconvert_navigation_height, ResourceUtil.getDimension(context, R.dimen.navigation_height));
        mNavigationItemHeight = (int) typedArray.getDimension(R.styleable.pdfconvert_navigation_item_height, ResourceUtil.getDimension(context, R.dimen.navitem_height));
        // The dimension is truncated to whole pixels and later applied with COMPLEX_UNIT_PX in
        // addView.
        mNavigationItemTextSize = (int) typedArray.getDimension(R.styleable.pdfconvert_navigationItemTextSize, ResourceUtil.getDimension(context, R.dimen.navigation_item_text_size_normal));
        mFocusColor = typedArray.getColor(R.styleable.pdfconvert_focus_color, ResourceUtil.getColor(context, R.color.colorPrimary));
        mNormalColor = typedArray.getColor(R.styleable.pdfconvert_normal_color, ResourceUtil.getColor(context, R.color.gray_80));
        int focusLineBgColor = typedArray.getColor(R.styleable.pdfconvert_focus_line_bg_color, ResourceUtil.getColor(context, R.color.gray_60));

        this.setBackgroundColor(navBgColor);
        this.setOrientation(HORIZONTAL);
        /*初始化导航容器*/
        navigationGroup = new LinearLayout(context);
        navigationGroup.setOrientation(VERTICAL);
        /*初始化导航项容器*/
        navigationItemGroup = new LinearLayout(context);
        navigationItemGroup.setGravity(Gravity.CENTER);
        navigationItemGroup.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams navigationItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNavigationItemHeight);
        navigationGroup.addView(navigationItemGroup, navigationItemParams);
        //Line
        int focusLineHeight = mNavigationHeight - mNavigationItemHeight;
        int focusLineBgHeight = (int) ResourceUtil.getDimension(mContext, R.dimen.dip_1);
        FrameLayout navigationFocusLine = new FrameLayout(context);
        FrameLayout.LayoutParams focusLineBgLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, focusLineBgHeight);
        // The grey baseline is one dip tall and sits at the bottom of the strip.
        focusLineBgLayoutParams.gravity = Gravity.BOTTOM;
        ImageView focusLineBg = new ImageView(context);
        focusLineBg.setBackgroundColor(focusLineBgColor);
        navigationFocusLine.addView(focusLineBg, focusLineBgLayoutParams);

        //焦点View
        focusLine = new ImageView(context);
        focusLine.setBackgroundColor(mFocusColor);
        // mFocusLineWidth is still 0 here, since field initialisers run before this body. Width 0
        // is the marker that onLayout and selectItem test to know whether the line has been sized.
        navigationFocusLine.addView(focusLine, mFocusLineWidth, focusLineHeight);
        LinearLayout.LayoutParams focusLineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, focusLineHeight);
        navigationGroup.addView(navigationFocusLine, focusLineLayoutParams);
        typedArray.recycle();
    }

    /**
     * NavigationBar重新创建了项目与底线的相关布局，外部使用的方法
     *
     * @return 项目栏
     */
    public LinearLayout getNavigationItemGroup() {
        return this.navigationItemGroup;
    }

    public LinearLayout navigationItemGroup;

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The index is captured when the item is added, and items are appended to the end of the
        // row, so each click reports the item's position in the row.
        final int index = navigationItemGroup.getChildCount();
        // Every child must be a NavigationItem, or this cast throws.
        NavigationItem navigationItemText = (NavigationItem) child;
        navigationItemText.setTextColor(mNormalColor);
        navigationItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNavigationItemTextSize);
        navigationItemText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(index);
                }
            }
        });
        // Without scrolling, weight 1 on each item, together with the weight sum set on attach,
        // splits the width evenly. In a scrolling bar each item keeps its own width.
        if (!isScroll) {
            navigationItemText.setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams) params).weight = 1;
        }
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.navigationItemGroup.addView(navigationItemText, params);
    }

    public View getNavItemAt(int index) {
        return this.navigationItemGroup.getChildAt(index);
    }

    @Override
    public void onAttachedToWindow() {
        // navigationGroup joins the bar only here, once all XML children have been collected, and
        // only on the first attach: a bar attached again already holds it.
        if (navigationGroup.getParent() != null) {
            super.onAttachedToWindow();
            return;
        }
        if (isScroll) {
            scrollNavigationGroup = new HorizontalScrollView(mContext);
            scrollNavigationGroup.setHorizontalScrollBarEnabled(false);
            scrollNavigationGroup.setVerticalScrollBarEnabled(false);
            // WRAP_CONTENT width lets the row grow wider than the screen inside the scroll view.
            scrollNavigationGroup.addView(navigationGroup, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mNavigationItemHeight));
            super.addView(scrollNavigationGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Example: four items, each with weight 1, get a quarter of the width each. Items
            // added after attach are not counted in this sum.
            this.navigationItemGroup.setWeightSum(navigationItemGroup.getChildCount());
            //底部以及下面的横线
            super.addView(navigationGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.onAttachedToWindow();
    }

    /**
     * 改变下方选中游标并运行动画
     *
     * @param toIndex 目标下标
     */
    public void selectItem(int toIndex) {
        View fromItem = navigationItemGroup.getChildAt(currentIndex);
        View toItem = navigationItemGroup.getChildAt(toIndex);
        currentIndex = toIndex;
        // Until onLayout has sized the line, only currentIndex changes and text colours are left
        // as they are; the next sizing layout then highlights that item.
        if (focusLine.getLayoutParams().width == 0) {
            return;
        }
        if (isScroll) {
            // Example: in scroll mode, a 120px item with a 10px margin gives a 140px line covering
            // the margins on both sides.
            focusLine.getLayoutParams().width = toItem.getWidth() + (mNavItemMargin) * 2;
        } else {
            focusLine.getLayoutParams().width = toItem.getWidth();
        }
        focusLine.requestLayout();
        if (focusLine.getX() > 0) {
            // onLayout's non-scroll path places the line with setX. Resetting X to 0 lets the
            // translate animation, which uses the items' absolute left edges, start from the row
            // origin.
            focusLine.setX(0);
        }
        Animation a;
        if (isScroll) {
            // In scroll mode the line is wider by one margin on each side, so both ends are
            // shifted left by that margin.
            a = new TranslateAnimation(fromItem.getLeft() - (mNavItemMargin), toItem.getLeft() - (mNavItemMargin), 0, 0);
        } else {
            a = new TranslateAnimation(fromItem.getLeft(), toItem.getLeft(), 0, 0);
        }
        // fillAfter keeps the line drawn at the target item, since its actual X stays at 0.
        a.setFillAfter(true);
        a.setDuration(300);
        focusLine.startAnimation(a);

        /*导航栏滚动*/
        if (isScroll) {
            View childLayout = navigationItemGroup.getChildAt(currentIndex);
            // Example: a 1080px screen and an item at left 900 with width 200 give 100 + 900 - 540
            // = 460, which puts the item's centre at the middle of the screen.
            int x = childLayout.getMeasuredWidth() / 2 + childLayout.getLeft() - mScreenWidth / 2;
            scrollNavigationGroup.smoothScrollTo(x, 0);
        }

        /*设置导航文字颜色发生变化*/
        for (int i = 0; i < navigationItemGroup.getChildCount(); i++) {
            TextView navigationItemText = (TextView) navigationItemGroup.getChildAt(i);
            if (i == currentIndex) {
                navigationItemText.setTextColor(mFocusColor);
            } else {
                navigationItemText.setTextColor(mNormalColor);
            }
        }
    }

    public ImageView focusLine;
    public HorizontalScrollView scrollNavigationGroup;
    public LinearLayout navigationGroup;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout but acts only while the line width is still 0. If the item has not
        // been measured yet, the width stays 0 and the next layout tries again.
        if (focusLine.getLayoutParams().width == 0) {
            if (navigationItemGroup.getChildCount() == 0) {
                return;
            }
            // currentIndex must be within the row, or getChildAt returns null and the next line
            // fails.
            NavigationItem navigationItemText = (NavigationItem) navigationItemGroup.getChildAt(currentIndex);
            navigationItemText.setTextColor(mFocusColor);
            if (isScroll) {
                // In scroll mode only the width is set here; the line stays at X 0 until
                // selectItem animates it.
                focusLine.getLayoutParams().width = navigationItemText.getWidth() + (mNavItemMargin) * 2;
            } else {
                focusLine.setX(navigationItemText.getLeft());
                focusLine.getLayoutParams().width = navigationItemText.getWidth();
            }
            focusLine.requestLayout();
        }
    }


    public void setNavigationBarListener(NavigationBarListener listener) {
        this.listener = listener;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    //导航项被点击时回调
    public interface NavigationBarListener {
        void onItemSelect(int checkedIndex);
    }

}
