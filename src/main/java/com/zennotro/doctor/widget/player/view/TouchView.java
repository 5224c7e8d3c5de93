/*
 * Turns finger movement into repeated direction events on an OnFlingListener. onTouchEvent stores
 * a reference point at ACTION_DOWN and compares each move with it. When one axis passes 10 px
 * while the other stays under 50 px, it fires that direction once and moves the reference on that
 * axis only, so a long swipe gives a series of events. Each touch first goes through a
 * GestureDetector set up as this view's own OnTouchListener. The framework runs onTouchEvent only
 * when that detector returns false, which here fails to happen only for a fling.
 */
package com.zennotro.doctor.widget.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zennotro.doctor.util.LogUtil;

/**
 * 手势识别(屏幕滑动)
 */
public class TouchView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {
    private static final String TAG = TouchView.class.getSimpleName();

    /**
     * These distances are pixels, the units of MotionEvent coordinates.
     */
    private static final int MAX_DISTANCE = 50;
    private static final int X_MIN_DISTANCE = 10;
    private static final int Y_MIN_DISTANCE = 10;

    /**
     * x_1 and y_1 hold the reference point and x_2 and y_2 the latest point. ACTION_UP resets all
     * four to 0.
     */
    float x_1 = 0;
    float y_1 = 0;
    float x_2 = 0;
    float y_2 = 0;

    private GestureDetector mGestureDetector;

    private OnFlingListener mOnFlingListener;

    public TouchView(Context context) {
        super(context);
        init();
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 长按对象可获得控制
        setLongClickable(true);
        // Events reach the GestureDetector first. onTouchEvent then runs only when onTouch returns
        // false.
        setOnTouchListener(this);
        // 设置此视图可以接受键盘事件
        requestFocus();
        setFocusable(true);
        mGestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so a second finger lifting still matches
        // ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //手指按下屏幕
            case MotionEvent.ACTION_DOWN: {
                x_1 = event.getX();
                y_1 = event.getY();
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFlingPress();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                x_2 = event.getX();
                y_2 = event.getY();
                // Take a press at (100,200) and a move to (85,210). lefDistance is 15, which is
                // over 10, and vertical drift is 10, which is under 50, so onFlingLeft fires and
                // x_1 becomes 85. A later move to (80,205) gives 5 and 5, so nothing fires.
                float lefDistance = x_1 - x_2;
                float rightDistance = x_2 - x_1;
                float upDistance = y_1 - y_2;
                float downDistance = y_2 - y_1;
                if (mOnFlingListener != null) {
                    //向左
                    if (lefDistance > X_MIN_DISTANCE && upDistance < MAX_DISTANCE && downDistance < MAX_DISTANCE) {
                        x_1 = x_2;
                        mOnFlingListener.onFlingLeft();
                    }
                    //向右
                    else if (rightDistance > X_MIN_DISTANCE && upDistance < MAX_DISTANCE && downDistance < MAX_DISTANCE) {
                        x_1 = x_2;
                        mOnFlingListener.onFlingRight();
                    }
                    //向上
                    else if (upDistance > Y_MIN_DISTANCE && lefDistance < MAX_DISTANCE && rightDistance < MAX_DISTANCE) {
                        y_1 = y_2;
                        mOnFlingListener.onFlingUp();
                    }
                    //向下
                    else if (downDistance > Y_MIN_DISTANCE && lefDistance < MAX_DISTANCE && rightDistance < MAX_DISTANCE) {
                        mOnFlingListener.onFlingDown();
                        y_1 = y_2;
                    }
                }
            }
            break;
            // When a second finger lifts, onFlingStop is sent but the reference point is kept, so
            // later moves still fire events.
            case MotionEvent.ACTION_POINTER_UP:
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFlingStop();
                }
                break;
            //手指离开屏幕
            case MotionEvent.ACTION_UP: {
                x_1 = 0;
                y_1 = 0;
                x_2 = 0;
                y_2 = 0;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFlingStop();
                }
            }
            break;
            default:
                break;
        }
        // Consuming every action keeps the following MOVE and UP events coming to this view.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        LogUtil.e(TAG + "--->onDown");
        // Returning false here makes the detector return false for ACTION_DOWN, so onTouchEvent
        // still records the reference point.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtil.e(TAG + "--->onSingleTapUp");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        LogUtil.e(TAG + "--->onShowPress");
    }

    @Override
    public void onLongPress(MotionEvent e) {
        LogUtil.e(TAG + "--->onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        LogUtil.e(TAG + "--->onScroll");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        LogUtil.e(TAG + "--->onFling velocityX=");

        if (mOnFlingListener != null) {
            mOnFlingListener.onFlingStop();
        }
        // Returning true makes onTouch return true for the final up event, so onTouchEvent's
        // ACTION_UP branch is skipped. The onFlingStop call here takes its place, but the
        // coordinates are not reset.
        return true;
    }

    /**
     * An implementation must provide all six methods.
     */
    public abstract static class OnFlingListener {
        public abstract void onFlingRight();

        public abstract void onFlingLeft();

        public abstract void onFlingUp();

        public abstract void onFlingDown();

        public abstract void onFlingStop();

        public abstract void onFlingPress();
    }

    public void setOnFlingListener(OnFlingListener l) {
        this.mOnFlingListener = l;
    }
}
