/*
 * Shows short messages in a centred Toast with a custom inflated layout, usually through one
 * shared instance. Construction inflates the layout and uses reflection to read the Toast's
 * private TN object. Each show sets the text, writes the view into TN's next-view field, shows the
 * toast and schedules a cancel one second later on the main looper.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.pdfconvert.R;

import app.download.Logger;

import java.lang.reflect.Field;

/**
 * 自定义Toast,通过反射设置显示的View
 */
public class MyToast {
    public Context mContext;
    public Toast mToast;
    public Field mTN;
    public Object mObj;
    public static MyToast instance;
    public View view;
    public TextView tv;
    public Handler mHandler;

    /**
     * Only the first caller's context is used, and the shared instance always uses the short
     * layout.
     */
    public static MyToast getInstance(Context ctx) {
        if (instance == null) {
            instance = new MyToast(ctx);
        }
        return instance;
    }

    public MyToast(Context ctx) {
        this(ctx, false);
    }

    public MyToast(Context ctx, boolean isLongShow) {
        // The application context is kept, so the static instance holds no activity.
        this.mContext = ctx.getApplicationContext();
        // The delayed hide runs on the main thread whichever thread calls show.
        this.mHandler = new Handler(mContext.getMainLooper());
        initTN(isLongShow);
    }

    private void initTN(boolean isLongShow) {
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        if (isLongShow) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_long, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_short, null);
        }
        tv = view.findViewById(R.id.tv_toast);
        mToast.setView(view);

        try {
            mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            // If reflection fails, mObj stays null and every later showToast throws inside its
            // try, so each message is only logged and nothing is shown.
            mObj = mTN.get(mToast);
        } catch (Exception e) {
            Logger.logErrorQuiet("初始化MyToast失败");
        }
    }

    public void show(String text) {
        tv.setText(text);
        showToast();
        // Each show schedules a cancel 1000 ms later; one still pending from an earlier call is
        // dropped, so it cannot hide the newer message sooner.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::hideToast, 1000);
    }

    private void showToast() {
        try {
            Field mNextView = mObj.getClass().getDeclaredField("mNextView");
            mNextView.setAccessible(true);
            // Writing the view into TN's next-view field before show() is what makes the custom
            // layout appear.
            mNextView.set(mObj, view);
            mToast.show();
        } catch (Exception e) {
            Logger.logErrorQuiet("显示MyToast失败");
        }
    }

    private void hideToast() {
        try {
            mToast.cancel();
        } catch (Exception e) {
            Logger.logErrorQuiet("隐藏MyToast失败");
        }

    }
}
