/*
 * Adds pull-up "load more" to a swipe-to-refresh container that wraps a ListView or
 * ExpandableListView. A footer inflated in the constructor is attached to the list when a
 * load-more listener is registered. Touch tracking in dispatchTouchEvent and the list's scroll
 * callbacks both go through canLoad, and when it passes, loadData shows the spinning footer and
 * calls onLoadMore. The caller ends a load with setLoadMore(false), setLoadMoreFailure,
 * setLoadMoreClick or setNoMore; setNoMore swaps in a second "no more" footer and detaches the
 * listeners. onInterceptTouchEvent passes mostly horizontal drags on to children.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;

import app.ui.adapter.PdfFileAdapter;
import app.download.Logger;
import app.download.ResourceUtil;
import app.common.core.util.AnimationUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /** 数据加载中 */
    public boolean isLoading = false;
    /** ListView加载底部View*/
    public View mListViewFooter;
    /** ListViewFoot底部刷新中ImageView */
    public ImageView mLoadIv;
    /** ListViewFoot底部Logo View */
    public View mLoadLogoView;
    /** ListViewFoot底部Content */
    public RelativeLayout mContent;
    /** ListViewFoot底部刷新中TextView */
    public TextView mLoadTv;
    /** ListView触发pull up事件与按下位置的最小距离 */
    public int mTouchSlop;
    /** 按下时的Y坐标 */
    public int mYDown;
    /** 当前位置 */
    public int mLastY;
    /** 是否可以继续加载更多数据 */
    public Boolean canAutoLoad = true;
    /** ListView底部已添加加载中View */
    public boolean hasAddFooterView = false;
    /** 动画 */
    public Animation mAnimation;
    public ListView mListView;
    public View mNoMoreFooter;

    /**
     * Both footers are inflated without a parent so they can later be added to whichever list is
     * registered. The loading footer starts GONE and so takes no space until a load begins.
     * mContext is assigned here although the field is declared further down.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setColorSchemeResources(R.color.colorAccent);
        // The platform's minimum travel in pixels for a move to count as a drag; isPullUp compares
        // the upward travel against it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        //ListView底部View
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.layout_load_item, null, false);
        mLoadLogoView = mListViewFooter.findViewById(R.id.lv_load_logo);
        mLoadIv = mListViewFooter.findViewById(R.id.lv_load_iv);
        mLoadTv = mListViewFooter.findViewById(R.id.lv_load_tv);
        mContent = mListViewFooter.findViewById(R.id.lv_footer_content);
        mListViewFooter.setVisibility(GONE);
        //ListView底部View
        mNoMoreFooter = LayoutInflater.from(context).inflate(R.layout.layout_load_item2, null, false);
    }

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        try {
            // Reads SwipeRefreshLayout's private spinner view and makes it visible before the
            // refresh starts.
            Field mCircleView = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            View progress = (View) mCircleView.get(this);
            progress.setVisibility(View.VISIBLE);

            // The private two-argument setRefreshing is called with its second argument true, so
            // the registered refresh listener is called as if the user had pulled. Any reflection
            // failure lands in the catch below and is only logged.
            Method setRefreshing = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            setRefreshing.setAccessible(true);
            setRefreshing.invoke(this, true, true);

            // Both footers are removed so a refreshed list starts with neither, and the next
            // setOnLoadMoreListener adds the loading one again. If mListView is null, this throws
            // after the refresh has already started, and the exception is only logged.
            mListView.removeFooterView(mListViewFooter);
            mListView.removeFooterView(mNoMoreFooter);
            hasAddFooterView = false;
        } catch (Exception e) {
            Logger.logErrorQuiet("自动刷新失败");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so secondary-pointer events match no case and are only passed
        // on to the parent.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the values stay comparable while the list
                // scrolls under the finger.
                mYDown = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Checking on finger-up lets a drag that ends at the bottom start a load even if
                // no further scroll callback arrives.
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否可以加载更多数据
     * 滑到底部 并且 当前未处于加载中 并且 当前处于上拉状态 并且 当前可以加载更多数据
     */
    private boolean canLoad() {
        // Example: with a slop of 16, a press at Y 800 and a last move at Y 780 give an upward
        // travel of 20, which is at least 16; a load starts if the last row is visible, nothing is
        // loading and auto-load is on.
        return isBottom() && !isLoading && isPullUp() && canAutoLoad;
    }

    /**
     * 判断是否到了ListView底部
     */
    private boolean isBottom() {
        if (mListView != null && mListView.getAdapter() != null) {
            // With a footer attached, the adapter returned here includes the footer in its count,
            // so this holds only once the footer row is on screen. Example: 20 items plus the
            // footer give a count of 21, so the bottom is reached when position 20 is the last
            // visible.
            return mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
        }
        return false;
    }

    /**
     * 是否上拉
     */
    private boolean isPullUp() {
        // Both values are zero after setLoadMore(false), so scroll callbacks fired by newly added
        // rows cannot start another load until a fresh press and move are recorded.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 加载更多数据
     */
    private void loadData() {
        // With no listener, for example after setNoMore, nothing happens and isLoading stays
        // false.
        if (mOnLoadListener != null) {
            // 设置状态
            setLoadMore(true);
            mOnLoadListener.onLoadMore();
        }
    }

    /**
     * Unlike loadData, this leaves isLoading and the footer unchanged, so the "click for more"
     * footer stays as it is while the callback runs.
     */
    private void loadMoreData() {
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoadMore();
        }
    }

    /**
     * 设置是否加载的动画效果
     * @param isLoading 是否加载
     */
    public void setLoadMore(boolean isLoading) {
        this.isLoading = isLoading;
        if (this.isLoading) {
            // 开始加载数据
            mListViewFooter.setEnabled(false);
            mLoadLogoView.setVisibility(VISIBLE);
            mListViewFooter.setVisibility(VISIBLE);
            mLoadTv.setText("努力加载中");
            if (mAnimation == null) {
                // The animation is created once and reused for later loads.
                mAnimation = AnimationUtil.createLoadingAnimation();
            }
            mLoadIv.startAnimation(mAnimation);
        } else {
            // 结束加载数据
            mLoadIv.clearAnimation();
            mYDown = 0;
            mLastY = 0;
            mListViewFooter.setVisibility(GONE);
        }
    }

    /**
     * isLoading stays true, so touch and scroll triggers remain blocked. Only a tap on the footer
     * retries, through loadData, which shows the loading state again.
     */
    public void setLoadMoreFailure() {
        mLoadIv.clearAnimation();
        mLoadLogoView.setVisibility(GONE);
        mLoadTv.setText("加载失败，点击重试");
        mListViewFooter.setEnabled(true);
        mListViewFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * The text size, colour and background set here are not restored by a later setLoadMore(true).
     * A tap calls loadMoreData, which fires the callback without showing the spinner.
     */
    public void setLoadMoreClick() {
        mLoadIv.clearAnimation();
        mLoadLogoView.setVisibility(GONE);
        mListViewFooter.setVisibility(VISIBLE);
        mLoadTv.setText("点击查看更多数据");
        mLoadTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mLoadTv.setTextColor(ResourceUtil.getColor(mContext, R.color.primary_textview_color));
        mListViewFooter.setEnabled(true);
        mContent.setBackgroundResource(R.color.load_footer_bg);
        mListViewFooter.setOnClickListener(view -> loadMoreData());
    }

    /**
     * 没有更多了
     */
    public void setNoMore() {
        // Does nothing until a list has been registered or set.
        if (mListView != null) {
            hasAddFooterView = false;
            mLoadIv.clearAnimation();
            mListView.removeFooterView(mListViewFooter);
            // The "no more" footer is added only when the list has no footer left, which also
            // keeps it from being added twice.
            if (mListView.getFooterViewsCount() <= 0) {
                mListView.addFooterView(mNoMoreFooter);
            }
            // With both listeners removed, scroll no longer triggers loads, and touch-up reaches
            // loadData but finds no listener. hasAddFooterView is false again, so a later
            // setOnLoadMoreListener can reattach.
            mListView.setOnScrollListener(null);
            mOnLoadListener = null;
        }
    }

    /**
     * 添加底部数据未加载完成布局
     */
    public void setOnLoadMoreListener(ListView listView, ListAdapter listAdapter, OnLoadMoreListener onLoadListener) {
        //如果有添加ListView没有显示到底的FootView，将其移除
        if (mListView != null && mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mNoMoreFooter);
        }
        //防止重复添加底部View
        if (hasAddFooterView) {
            // A second registration while a footer is attached returns here and keeps the earlier
            // list, adapter and listener.
            return;
        }
        hasAddFooterView = true;
        mListView = listView;
        // The adapter is cleared and set again after the footer is added, so the list wraps it
        // with the footer included.
        mListView.setAdapter(null);
        mListView.addFooterView(mListViewFooter);
        // 调用原Adapter
        mListView.setAdapter(listAdapter);
        mListView.setOnScrollListener(this);
        mOnLoadListener = onLoadListener;
    }

    /**
     * Removes the loading footer from the given list and allows a later setOnLoadMoreListener to
     * add it again; the listeners are left untouched.
     */
    public void resetFoot(ListView listView) {
        hasAddFooterView = false;
        listView.removeFooterView(mListViewFooter);
    }

    public void setOnLoadMoreListener(ExpandableListView exListView, ExpandableListAdapter exAdapter, OnLoadMoreListener onLoadMoreListener) {
        //防止重复添加底部View
        if (hasAddFooterView) {
            return;
        }
        hasAddFooterView = true;
        // The cast selects ExpandableListView's own setAdapter overload rather than the ListView
        // one. The ExpandableListView is stored in mListView, so isBottom, setNoMore and
        // autoRefresh also work on it.
        exListView.setAdapter((ExpandableListAdapter) null);
        exListView.addFooterView(mListViewFooter);
        // 调用原Adapter
        exListView.setAdapter(exAdapter);
        exListView.setOnScrollListener(this);
        mListView = exListView;
        mOnLoadListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets a fling that reaches the bottom start a load without waiting for finger-up. canLoad
        // still needs the last recorded touch to have moved up by the slop.
        if (canLoad()) {
            loadData();
        }
    }

    public Context mContext;

    /**
     * Sets the list that isBottom checks, without adding a footer or scroll listener.
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    public void setAdapter(PdfFileAdapter adapter) {
        this.adapter = adapter;
    }

    public PdfFileAdapter adapter;

    /** 加载数据监听器 */
    public OnLoadMoreListener mOnLoadListener;

    public interface OnLoadMoreListener {
        /**
         * load more.
         */
        void onLoadMore();
    }

    /** 是否不拦截横向滑动事件, 根据滑动方向判断 */
    public boolean mIsVpDragger;
    public float startY;
    public float startX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                startX = ev.getRawX();
                mIsVpDragger = false; // 初始为false,保证第一次能执行super.onInterceptTouchEvent()
                break;
            case MotionEvent.ACTION_MOVE:

                // Once a gesture is judged horizontal it stays un-intercepted until up or cancel,
                // so no pull-to-refresh can start from it.
                if (mIsVpDragger) {
                    return false;
                }

                float endY = ev.getRawY();
                float endX = ev.getRawX();

                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 这里是否拦截的判断依据是左右滑动
                if (distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // Down, vertical moves, up and cancel reach SwipeRefreshLayout's own check, which decides
        // whether a pull-to-refresh starts.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 是否可以自动加载更多数据
     */
    public void setCanAutoLoad(boolean canAutoLoad) {
        // False blocks both the touch-up and scroll triggers; footer taps still call loadData or
        // loadMoreData directly.
        this.canAutoLoad = canAutoLoad;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
