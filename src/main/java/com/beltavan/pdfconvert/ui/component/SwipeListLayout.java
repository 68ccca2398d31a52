/*
 * ViewDragHelper does the sliding: DragCallback lets only the front be dragged, clamps it between
 * minus the menu width and 0 and settles it open or closed on release, while continueSlide drives
 * each slide frame by frame. itemLeft mirrors the front's position and onLayout reapplies it.
 * status changes either from setStatus, silently, or when a finger's slide comes to rest, which
 * tells the listener and the touch callback.
 */
package com.beltavan.pdfconvert.ui.component;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose front slides left to show a menu behind it. Child 0 is the menu, laid at the
 * right end; child 1 is the front row, which covers it while closed. Open moves the front left by
 * the menu's width.
 */
public class SwipeListLayout extends FrameLayout {

    public View hiddenView;
    public View itemView;
    /**
     * 0 until the first layout, so setStatus before then only records the status and the next
     * onLayout places the front from it.
     */
    public int hiddenViewWidth;
    /**
     * The front's left edge: 0 closed, minus the menu width open, between the two while moving.
     */
    public int itemLeft;
    /**
     * Where the current gesture went down, for the slop check in onTouchEvent.
     */
    public float downX;
    /**
     * The settled state; during a slide started by setStatus it already holds the target.
     */
    public Status status = Status.Close;
    public OnSwipeStatusListener listener;
    public TouchInterceptCallBack touchInterceptCallBack;
    public ViewDragHelper dragHelper;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays both children at the left; the two calls below then move them sideways,
        // keeping the tops super gave.
        super.onLayout(changed, left, top, right, bottom);
        hiddenViewWidth = hiddenView.getMeasuredWidth();
        // While a drag or a slide runs, the front keeps its place; otherwise it follows status.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            itemLeft = status == Status.Open ? -hiddenViewWidth : 0;
        }
        // Example: a 400px row with a 120px menu puts the menu at 280 to 400 and an open front at
        // -120 to 280, so the two meet at 280.
        hiddenView.layout(getWidth() - hiddenViewWidth, hiddenView.getTop(), getWidth(), hiddenView.getBottom());
        itemView.layout(itemLeft, itemView.getTop(), itemLeft + itemView.getMeasuredWidth(), itemView.getBottom());
    }

    /**
     * Opens or closes the row from code; smooth slides the front there, and a later call replaces
     * a slide still running. The listener hears only of changes made by a finger, so code that
     * sets the status from its own state is not told it back.
     */
    public void setStatus(Status status, boolean smooth) {
        int targetLeft = status == Status.Open ? -hiddenViewWidth : 0;
        if (smooth) {
            // Set before the slide so that onViewDragStateChanged finds no difference at rest and
            // stays silent.
            this.status = status;
            // Returns false when the front is already at the target; then neither the listener nor
            // a frame is called.
            if (dragHelper.smoothSlideViewTo(itemView, targetLeft, itemView.getTop())) {
                if (listener != null) {
                    if (status == Status.Open) {
                        listener.onStartOpenAnimation();
                    } else {
                        listener.onStartCloseAnimation();
                    }
                }
                ViewCompat.postOnAnimation(this, this::continueSlide);
            }
        } else {
            // A slide still running ends first, so its end is judged against the old status.
            dragHelper.abort();
            this.status = status;
            itemLeft = targetLeft;
            // Example: a front at -50 closing moves 0 - (-50) = 50px right.
            itemView.offsetLeftAndRight(targetLeft - itemView.getLeft());
        }
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public void setTouchInterceptCallBack(TouchInterceptCallBack touchInterceptCallBack) {
        this.touchInterceptCallBack = touchInterceptCallBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // downX is recorded before the helper decides whether to take the gesture from the front's
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Once the finger has gone sideways past the touch slop, the list may no longer take the
     * gesture for scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > dragHelper.getTouchSlop()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this view after the down.
        return true;
    }

    /**
     * Moves a slide on by one animation frame, and asks for the next frame until it ends.
     */
    public final void continueSlide() {
        // continueSettling moves the front one step and reports whether more remain; when it ends
        // the helper returns to idle, which reaches onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this, this::continueSlide);
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenViewWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with a 120px menu: a drag to -150 stops at -120, one to 30 stops at 0.
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            itemLeft = left;
        }

        /**
         * A fling left, or a release past half the menu, opens; anything else closes.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example with a 120px menu: released still at -70 opens since -70 < -60, at -50
            // closes; any rightward fling closes whatever the position.
            boolean open = xvel < 0 || (xvel == 0 && itemLeft < -hiddenViewWidth / 2);
            if (listener != null) {
                if (open) {
                    listener.onStartOpenAnimation();
                } else {
                    listener.onStartCloseAnimation();
                }
            }
            dragHelper.settleCapturedViewAt(open ? -hiddenViewWidth : 0, releasedChild.getTop());
            ViewCompat.postOnAnimation(SwipeListLayout.this, SwipeListLayout.this::continueSlide);
        }

        /**
         * When the front comes to rest, a status that differs from the stored one came from a
         * finger: it is stored and reported, then the touch callback runs so that the list can
         * redraw its other rows. Not before: a list redraw during the touch would cancel it.
         */
        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // A zero width counts as closed, so a row never laid out cannot read as open with 0
            // equal to -0.
            Status newStatus = hiddenViewWidth > 0 && itemLeft == -hiddenViewWidth ? Status.Open : Status.Close;
            if (newStatus != status) {
                status = newStatus;
                if (listener != null) {
                    listener.onStatusChanged(newStatus);
                }
                if (touchInterceptCallBack != null) {
                    touchInterceptCallBack.onTouchIntercept();
                }
            }
        }
    }

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        /**
         * Also called when a release settles back where the row already was, with no status change
         * to follow.
         */
        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    public interface TouchInterceptCallBack {
        void onTouchIntercept();
    }
}
