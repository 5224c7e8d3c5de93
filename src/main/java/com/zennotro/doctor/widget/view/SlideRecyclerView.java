/*
 * Lets a row slide left by scrolling the row view itself, between 0 and the width of its last
 * child. onInterceptTouchEvent records where the touch starts, takes the row under the finger as
 * flingView, and claims the gesture once a mainly horizontal move passes the touch slop.
 * onTouchEvent then moves the row with the finger and, on release, starts a Scroller toward open
 * or shut. computeScroll applies the Scroller's offsets frame by frame, and openView remembers the
 * row left open so a touch elsewhere or closeMenu can shut it.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表: a row whose root is a horizontal LinearLayout can be swiped left to show its last
 * child (the menu, e.g. a delete button). Only one row is open at a time; closeMenu shuts it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private final Scroller scroller;

    /**
     * Null when the touch starts outside any row.
     */
    private View flingView;      // row being swiped
    private View openView;       // row left open
    /**
     * 0 for rows that aren't horizontal LinearLayouts with at least two children, which keeps them
     * from sliding.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean isSliding;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                isSliding = false;
                // An unfinished slide jumps to its end on the row it was moving, before flingView
                // is replaced.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    if (flingView != null) {
                        flingView.scrollTo(scroller.getFinalX(), 0);
                    }
                }
                flingView = findChildViewUnder(x, y);
                // A touch on another row first closes the open one.
                if (openView != null && openView != flingView) {
                    closeMenu();
                }
                // Recomputed on each down from the row's laid-out last child.
                menuWidth = getMenuWidth(flingView);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                // The move must exceed the slop and be wider than it is tall: with slop 16, dx -30
                // and dy 10 the gesture is claimed. Returning true sends the rest of the gesture
                // to onTouchEvent.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that aren't row slides go to normal list scrolling.
        if (!isSliding || flingView == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. With scrollX 40, lastX 300 and x 280, the
                // new value is 60, then it is clamped to 0..menuWidth.
                int scrollX = (int) (flingView.getScrollX() + lastX - x);
                scrollX = Math.max(0, Math.min(scrollX, menuWidth));
                flingView.scrollTo(scrollX, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int current = flingView.getScrollX();
                // Past half of the menu opens it, otherwise the row slides back.
                int target = current > menuWidth / 2 ? menuWidth : 0;
                scroller.startScroll(current, 0, target - current, 0, 200);
                // openView is set at release, before the animation finishes.
                openView = target == 0 ? null : flingView;
                isSliding = false;
                // Invalidating starts the computeScroll frames that play the Scroller.
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the slide is done, which ends the frame loop.
        if (flingView != null && scroller.computeScrollOffset()) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 关闭打开的菜单
     */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The row is shut at once, without animation; the abort above stops computeScroll from
        // moving it back.
        if (openView != null) {
            openView.scrollTo(0, 0);
            openView = null;
        }
    }

    /**
     * Returns the last child's current width, which is 0 before layout, or 0 when the row doesn't
     * match.
     */
    private int getMenuWidth(View itemView) {
        if (itemView instanceof LinearLayout
                && ((LinearLayout) itemView).getOrientation() == LinearLayout.HORIZONTAL
                && ((ViewGroup) itemView).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) itemView;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
