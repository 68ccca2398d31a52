/*
 * Static helpers that configure a shared header layout holding header_view, ibtn1, ibtn2, tv_title
 * and text_right. Each init overload fills in defaults and calls the seven-argument init, which
 * sets the header size, title, icons and click handlers. The other methods toggle or restyle
 * single views and look them up in the activity only, even when init used a fragment holder.
 */
package com.beltavan.pdfconvert.ui.component;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;

import app.download.DensityUtils;

public class CommonTitleBar {


    /**
     * Puts the back icon on the left, where it finishes the activity, shows the given title, and
     * sets no right icon or listener.
     */
    public static void init(final Activity activity, String title) {
        init(activity, null, title, R.drawable.selector_back, -1, null, null);
    }

    /**
     * The listener replaces the left button's default finish action; the right button is left
     * untouched.
     */
    public static void init(final Activity activity, String title,View.OnClickListener onClickListener) {
        init(activity, null, title, R.drawable.selector_back, -1, onClickListener, null);
    }

    /**
     * rightIcon and the listener go to the right button. The left button
     * keeps its default finish action.
     */
    public static void init(final Activity activity, String title,int rightIcon,View.OnClickListener onClickListener) {
        init(activity, null, title, R.drawable.selector_back, rightIcon, null, onClickListener);
    }

    /**
     * Shows the header with the back icon but hides the title, since the title passed on is null.
     */
    public static void init(final Activity activity) {
        init(activity, null, R.drawable.selector_back);
    }
    /**
     * view may be null to search the activity instead. The title is hidden and the left button
     * finishes the activity.
     */
    public static void init(final Activity activity,View view,int leftIcon) {
        init(activity, view, null, leftIcon, -1, null,null);
    }

    /**
     * A non-null fragmentHolder is searched instead of the activity. Either must contain
     * header_view, ibtn1, ibtn2 and tv_title. The header is always made visible. Passing -1 for
     * leftIcon or rightIcon leaves that button's image and visibility unchanged.
     */
    public static void init(final Activity activity, View fragmentHolder, String title, int leftIcon, int rightIcon,
                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        RelativeLayout headerView;
        ImageView leftButton;
        ImageView rightButton;
        TextView titleView;
        if (fragmentHolder != null) {
            headerView = fragmentHolder.findViewById(R.id.header_view);
            headerView.setVisibility(View.VISIBLE);
            leftButton = fragmentHolder.findViewById(R.id.ibtn1);
            rightButton = fragmentHolder.findViewById(R.id.ibtn2);
            titleView = fragmentHolder.findViewById(R.id.tv_title);
        } else {
            headerView = activity.findViewById(R.id.header_view);
            headerView.setVisibility(View.VISIBLE);
            leftButton = activity.findViewById(R.id.ibtn1);
            rightButton = activity.findViewById(R.id.ibtn2);
            titleView = activity.findViewById(R.id.tv_title);
        }

        // On API 18 and above the header fills the width. Its height is the status bar height plus
        // the 48f value converted by DensityUtils.dp2px, so the bar's height also covers the
        // status bar's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(activity, 48f);
            headerView.setLayoutParams(params);
        }
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (leftIcon != -1) {
            leftButton.setImageResource(leftIcon);
            leftButton.setVisibility(View.VISIBLE);

        }
        // Only the back icon gets an even padding on all four sides, from DensityUtils.dip2px of
        // 15f; other icons keep their existing padding.
        if (leftIcon==R.drawable.selector_back){
            leftButton.setPadding(DensityUtils.dip2px(MyApplication.getInstance(), 15f),
                    DensityUtils.dip2px(MyApplication.getInstance(), 15f),
                    DensityUtils.dip2px(MyApplication.getInstance(), 15f),
                    DensityUtils.dip2px(MyApplication.getInstance(), 15f));

        }
        if (rightIcon != -1) {
            rightButton.setImageResource(rightIcon);
            rightButton.setVisibility(View.VISIBLE);
        }
        if (leftListener != null) {
            leftButton.setOnClickListener(leftListener);
        } else {
            // With no left listener, the left button finishes the activity and replaces any
            // listener set earlier.
            leftButton.setOnClickListener(view -> activity.finish());
        }
        // A null right listener leaves any earlier listener on ibtn2 in place.
        if (rightListener != null) {
            rightButton.setOnClickListener(rightListener);
        }


    }

    //显示titlebar
    public static void show(Activity activity) {
        activity.findViewById(R.id.header_view).setVisibility(View.VISIBLE);
    }

    //隐藏titlebar
    public static void hide(Activity activity) {
        activity.findViewById(R.id.header_view).setVisibility(View.GONE);
    }

    //判断titlebar是否显示
    public static boolean isShow(Activity activity) {
        // Both INVISIBLE and GONE count as not shown.
        return activity.findViewById(R.id.header_view).getVisibility() == View.VISIBLE;
    }

    //设置左侧按钮背景
    public static void setLeftButtonBackground(Activity activity, int color) {
        // color is a color value, not a resource id, as setBackgroundColor expects.
        activity.findViewById(R.id.ibtn1).setBackgroundColor(color);
    }

    /**
     * This text button is a separate view from ibtn2, and hideRightButton hides this same view.
     */
    public static void showRightButton(Activity activity, String text, View.OnClickListener onClickListener) {
        TextView textView = activity.findViewById(R.id.text_right);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(onClickListener);
    }

    public static void hideRightButton(Activity activity) {
        activity.findViewById(R.id.text_right).setVisibility(View.GONE);
    }



    //设置titlebar背景色
    public static void setBackgroundColor(Activity activity, int color) {
        activity.findViewById(R.id.header_view).setBackgroundColor(color);
    }


}
