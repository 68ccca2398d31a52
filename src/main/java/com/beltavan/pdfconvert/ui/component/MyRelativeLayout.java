/*
 * Reports quick taps over the layout's children. It times each gesture from down to up in
 * onInterceptTouchEvent; for a tap under 200 ms while clickEnable is set, it calls the short-click
 * listener and takes the event away from the child.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

    public OnShortClickListener listener;
    public long downClickTime;
    public long upClickTime;

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    /**
     * Defaults to false, so short clicks are ignored until setClickEnable(true) is called.
     */
    public boolean clickEnable;

    public MyRelativeLayout(Context context) {
        super(context);

    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downClickTime = System.currentTimeMillis();
                break;
            // This method sees the up event only while a child handles the gesture. For example,
            // down at 1000 ms and up at 1150 ms gives 150 < 200, a short click, while up at 1250
            // ms does not.
            case MotionEvent.ACTION_UP:
                upClickTime = System.currentTimeMillis();
                // 按下到抬起少于200毫秒视为短点击，拦截事件
                if (upClickTime - downClickTime < 200 && clickEnable){
                    if(listener!= null){
                        listener.onShortClick();
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        //注意如果是上面样子实现的话必然要复写里面的super的onTouchEvent方法，为了点击事件的传递。
        Log.e("onTouchEvent  ","onTouchEvent  "+listener);
        // Returning true consumes every event that reaches this layout's own onTouchEvent, so none
        // of them pass up to its parent.
        return true;
    }

    public interface OnShortClickListener{
        void onShortClick();
    }


    public void setOnShortClickListener(OnShortClickListener listener){
        this.listener = listener;
    }

}
