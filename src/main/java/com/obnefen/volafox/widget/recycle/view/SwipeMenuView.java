/*
 * Lays out its visible children side by side: the content fills the row and the menu sits beyond
 * the right edge. The menu is revealed by scrolling the view's own content horizontally between 0
 * and the menu's total width. A drag past the touch slop takes the gesture from the parent and
 * moves the scroll with the finger. On lift, a Scroller animates to fully open or closed, and
 * computeScroll applies each frame.
 */
package com.obnefen.volafox.widget.recycle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the row's content, as wide as the row, and whose other children
 * (its menu, e.g. a delete button) wait to its right: a swipe to the left slides the menu in, a
 * swipe to the right or close() slides it out again.
 */
public class SwipeMenuView extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Summed width of the visible menu children with their margins, recomputed on every measure;
     * it is the largest scroll allowed.
     */
    private int menuWidth;
    /**
     * Where the gesture began, for the slop test; lastX holds the previous event's x, for each
     * drag step.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Slides the menu out; true when it was (partly) open. */
    public boolean close() {
        if (getScrollX() == 0) {
            return false;
        }
        smoothScrollTo(0);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The content is measured against the row's width less its margins, so match_parent
            // fills the row.
            if (i == 0) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
                // E.g. two visible buttons of 180 px without margins make menuWidth 360.
                menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        height += getPaddingTop() + getPaddingBottom();
        // The width always comes from the spec. The height is the tallest child with margins, plus
        // padding, resolved against the spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // menus with match_parent height take the row's height
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                // Remeasured with their own width and the row's fixed height, which was unknown on
                // the first pass.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), menuHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child starts where the previous one ended. With no padding and 1080 px of
            // content, the first menu child starts at 1080, off screen until scrolled.
            left += lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // A touch stops a running slide, so the finger takes over from the current scroll.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent list from taking the gesture once the row is being swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content while the menu is open closes it
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // With a 1080 px row opened by 360, taps left of 720 land on the content.
                    // Intercepting the lift sends the content a cancel, so its click does not
                    // fire.
                    close();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // a swipe is no tap: the row loses its pressed state
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        // A finger moving left makes lastX minus x positive, which raises the
                        // scroll and pulls the menu in. The result is clamped to 0..menuWidth.
                        int scrollX = getScrollX() + (int) (lastX - ev.getX());
                        scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                        lastX = ev.getX();
                        return true;
                    }
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Snaps to the nearer end: with menuWidth 360, a release at 200 opens the
                        // menu and one at 150 closes it.
                        smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                        return true;
                    }
                    break;
            }
        }
        // While swiping is enabled, returning true keeps the row receiving the rest of the gesture
        // even when it is not clickable.
        return super.onTouchEvent(ev) || swipeEnable;
    }

    private void smoothScrollTo(int x) {
        // Scroller only computes positions; the redraw calls computeScroll, which applies them.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Each frame asks for the next one until the scroller finishes.
            invalidate();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejects other params so the MarginLayoutParams casts in measure and layout hold;
        // ViewGroup converts rejected params through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
