/*
 * A FrameLayout that handles its own touches. A press records the start positions of the finger
 * and the view. Moving past the system touch slop drags the view with the finger. Release either
 * snaps the view sideways to the nearer edge or, if no drag ever started, reports a click. The
 * vertical position is kept inside the parent, while the horizontal one is left free until the
 * snap.
 */
package com.zennotro.doctor.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 描述：可拖动的悬浮窗, which snaps to the nearer side edge when let go. A touch that barely moves
 * counts as a click and goes to the MagnetViewCallback.
 */
public class FloatingMagnetView extends FrameLayout {

    /**
     * Raw pixels, used as the edge gap only when the layout params carry no margins.
     */
    private static final int MARGIN_EDGE = 13;

    private MagnetViewCallback mMagnetViewListener;

    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean isDragging;
    /**
     * Distance in pixels a finger may drift before the gesture becomes a drag.
     */
    private final int touchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewCallback magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the view itself moves during the drag, and
                // coordinates relative to the view would shift with it.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                isDragging = false;
                // Stops a running snap animation so the drag starts from where the view is now.
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Example: with a slop of 24 px, a 10 px wobble stays a click and a 30 px move
                // starts the drag; from then on every move follows the finger.
                if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    isDragging = true;
                }
                if (isDragging) {
                    setX(mDownX + dx);
                    setY(clampY(mDownY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                isDragging = false;
                break;
            // A cancelled gesture still snaps if it was a drag, but never counts as a click.
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    moveToEdge();
                }
                isDragging = false;
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return y;
        }
        // Example: with a parent 1000 px high and a view 150 px high, y ranges from 0 to 850, so
        // 900 becomes 850 and -20 becomes 0. A view taller than its parent is pinned at 0.
        float max = parent.getHeight() - getHeight();
        return Math.max(0, Math.min(y, max));
    }

    /**
     * 吸附到左右边缘
     */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        float centerX = getX() + getWidth() / 2f;
        // Measured from the view's own left margin so the edge gap matches its layout params.
        int margin = MARGIN_EDGE;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            margin = ((MarginLayoutParams) params).leftMargin;
        }
        // Example: with a parent 1080 px wide, a view 168 px wide and a 39 px margin, a centre
        // left of 540 goes to 39, otherwise to 1080 - 168 - 39 = 873. The left margin is used for
        // both sides.
        float target = centerX < parentWidth / 2f ? margin : parentWidth - getWidth() - margin;
        // setX moves by translation, so the target is turned back into the left position.
        animate().x(target).setDuration(200).start();
    }
}
