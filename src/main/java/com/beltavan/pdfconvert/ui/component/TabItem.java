/*
 * A vertical, horizontally centred tab view. The constructor builds its icon and label from XML
 * attributes, and setFocus later swaps between a focus and a normal drawable/colour pair. The
 * constructor and setFocus choose the same way: focus picks mFocusDrawable and mFocusColor,
 * otherwise the normal pair is used. Each tab can also carry a fragment. That fragment is either
 * set directly or created lazily by newInstanceFragment from the class name in fragmentReference,
 * then cached in the fragment field.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.ui.base.BaseFragment;

import app.download.Logger;
import app.download.ResourceUtil;

public class TabItem extends LinearLayout {

    public boolean isHome;

    public boolean isFocus;


    public Drawable mNormalDrawable;

    public int mNormalColor;

    public Drawable mFocusDrawable;

    public int mFocusColor;

    public ImageView mTabImage;

    public TextView mTabText;

    public BaseFragment fragment;

    /**
     * Fully qualified class name read from the fragmentReference attribute. newInstanceFragment
     * loads it by reflection, so the class needs a public no-argument constructor and must extend
     * BaseFragment.
     */
    public String fragmentReference;

    public TabItem(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pdfconvert);

        fragmentReference = a.getString(R.styleable.pdfconvert_fragmentReference);

        isHome = a.getBoolean(R.styleable.pdfconvert_isHome, false);

        isFocus = a.getBoolean(R.styleable.pdfconvert_isFocus, false);

        mNormalDrawable = a.getDrawable(R.styleable.pdfconvert_normal_icon);

        mNormalColor = a.getColor(R.styleable.pdfconvert_normal_color, ResourceUtil.getColor(context, R.color.tab_normal_color));

        mFocusDrawable = a.getDrawable(R.styleable.pdfconvert_focus_icon);

        mFocusColor = a.getColor(R.styleable.pdfconvert_focus_color, ResourceUtil.getColor(context, R.color.tab_focus_color));

        // The starting icon and text colour follow the isFocus attribute, using the same choice
        // setFocus makes later.
        Drawable src = mFocusDrawable;
        int textColor = mFocusColor;
        if (!isFocus) {
            src = mNormalDrawable;
            textColor = mNormalColor;
        }


        LayoutParams imageLp;

        // Icon side length in pixels comes from the icon_size attribute if set, otherwise from the
        // tab_icon_size dimension. The cast truncates, so 23.7px becomes 23.
        float size = a.getDimension(R.styleable.pdfconvert_icon_size, ResourceUtil.getDimension(context, R.dimen.tab_icon_size));

        imageLp = new LayoutParams((int) size, (int) size);

        // A home tab ignores icon_size entirely and uses separate width and height dimensions,
        // which allows a non-square icon.
        if (isHome) {

            size = ResourceUtil.getDimension(context, R.dimen.tab_home_icon_width);

            float height = ResourceUtil.getDimension(context, R.dimen.tab_home_icon_height);

            imageLp = new LayoutParams((int) size, (int) height);
        }

        mTabImage = new ImageView(context);
        mTabImage.setImageDrawable(src);
        addView(mTabImage, imageLp);

        float textSize = ResourceUtil.getDimension(context, R.dimen.tab_text_size);

        int tabImageMarginT = (int) ResourceUtil.getDimension(context, R.dimen.tab_icon_margin_top);
        int tabImageMarginB = (int) ResourceUtil.getDimension(context, R.dimen.tab_icon_margin_bottom);


        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTabText = new TextView(context);

        mTabText.setText(a.getString(R.styleable.pdfconvert_tab_text));

        // The tab_text_size attribute overrides the dimension default. Both values come back from
        // getDimension in pixels, which is why setTextSize is given COMPLEX_UNIT_PX instead of
        // treating the number as sp.
        textSize = a.getDimension(R.styleable.pdfconvert_tab_text_size, textSize);
        mTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mTabText.setTextColor(textColor);

        addView(mTabText, textLp);


        // Recycled only after the last attribute read, because the array must not be read once
        // recycled.
        a.recycle();


    }


    public void setFocus(boolean focus) {
        isFocus = focus;

        Drawable src = mFocusDrawable;
        int textColor = mFocusColor;
        if (!isFocus) {
            src = mNormalDrawable;
            textColor = mNormalColor;
        }

        mTabImage.setImageDrawable(src);
        mTabText.setTextColor(textColor);

    }

    public String getText() {

        return mTabText.getText().toString();
    }



    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /**
     * Returns the cached fragment if there is one; otherwise it instantiates fragmentReference
     * once and keeps it, so repeated calls return the same instance. Any exception is logged with
     * the tab's label and the method returns null. This covers a null fragmentReference
     * (Class.forName throws NullPointerException), an unknown class, or a failed instantiation or
     * cast.
     */
    public BaseFragment newInstanceFragment() {

        try {
            if (fragment == null) {

                Class<?> clazz = Class.forName(fragmentReference);

                fragment = (BaseFragment) clazz.newInstance();

            }

            return fragment;

        } catch (Exception e) {
            Logger.logError("【" + mTabText.getText() + "】未配置fragmentReference属性");

        }

        return null;
    }

    public void setText(String text) {
        mTabText.setText(text);
    }
}
