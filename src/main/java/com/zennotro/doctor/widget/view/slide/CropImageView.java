/*
 * A view that shows a bitmap under a fixed blue selection box and lets the user pan it with one
 * finger and pinch-zoom it with two. The touch handler updates the shared scale and translation
 * fields and invalidates, and onDraw applies them to the canvas. setImageDrawable must supply a
 * bitmap first: until then nothing is drawn, and the box position and scale stay zero.
 * getCropRectF reports the box offset by the current translation.
 */
package com.zennotro.doctor.widget.view.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennotro.doctor.util.ScreenUtil;

/**
 * 截图
 */

public class CropImageView extends View {
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    private static final float SCALE_MAX = 1.5f;
    private static final float SCALE_MIN = 0.5f;
    /**
     * 0 means no gesture. It becomes DRAG on the first finger and ZOOM on a second finger, and it
     * returns to 0 when any finger lifts, so a drag does not resume after a pinch until a new
     * touch starts.
     */
    private int mMode = 0;
    private float mScale; // 当前的比例
    private float mStartScale; // 缩放开始时的比例
    private Bitmap mBitmap;  // 图片
    private Paint mPaint;
    private int mImageWidth, mImageHeight; // 图片的宽和高
    private float mBoxX, mBoxY; //选择框的左上角x，y坐标
    private float mBoxWidth, mBoxHeight; //选择框的宽和高
    private PointF mPoint1 = new PointF(); // 缩放开始时，第一个点坐标
    private PointF mPoint2 = new PointF(); // 缩放开始时，第二个点坐标
    private float mX, mY; // 触碰点坐标
    private float mTranslateX, mTranslateY; // 位移
    private float mMoveX, mMoveY; // 单点拖动时，图片位移，屏幕坐标和图片坐标的差值

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.BLUE);
        // The box is 80% of the screen width by 40% of its height. With the 10% and 30% offsets
        // set in setImageDrawable, it sits centred, for example from x 108 to 972 on a 1080px-wide
        // screen.
        mBoxWidth = ScreenUtil.getScreenWidth(getContext()) * 0.8f;
        mBoxHeight = ScreenUtil.getScreenHeight(getContext()) * 0.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // The rectangle is drawn after the translate and scale too, so the box moves and
            // scales on screen together with the image.
            canvas.translate(mTranslateX, mTranslateY);
            canvas.scale(mScale, mScale, mBoxX + mBoxWidth / 2, mBoxY + mBoxHeight / 2);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            canvas.drawRect(mBoxX, mBoxY, mBoxX + mBoxWidth, mBoxY + mBoxHeight, mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The previous touch position is saved before the update, so a one-finger move pans by the
        // finger's step since the last event, starting from the ACTION_DOWN point.
        float lastX = mX, lastY = mY;
        mX = event.getX();
        mY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMode = ZOOM;
                // The scale and both finger positions at this moment are the baseline for the
                // ratio computed on each move.
                mStartScale = mScale;
                mPoint1.set(event.getX(0), event.getY(0));
                mPoint2.set(event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == ZOOM) {
                    double after = Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));
                    double before = Math.sqrt(Math.pow(mPoint1.x - mPoint2.x, 2) + Math.pow(mPoint1.y - mPoint2.y, 2));
                    // The scale at the second touch times the current finger spacing divided by
                    // the spacing saved then, held to 0.5–1.5. Example: from scale 1, 200px apart
                    // at the start and 300px now gives 1.5, and 400px is also held to 1.5.
                    mScale = mStartScale * (float) after / (float) before;
                    mScale = Math.max(mScale, SCALE_MIN);
                    mScale = Math.min(mScale, SCALE_MAX);
                    mTranslateX = (mX - mImageWidth / 2) - ((mX - mImageWidth / 2 - mTranslateX) * mScale / mScale);
                    mTranslateY = (mY - mImageHeight / 2) - ((mY - mImageHeight / 2 - mTranslateY) * mScale / mScale);
                    // Translation is held between -(scaled image size − box size) and 0. Example:
                    // a 1000px-wide image at scale 1 with an 800px box allows -200 to 0.
                    if (mTranslateX > 0) {
                        mTranslateX = 0;
                    } else if (mTranslateX < -(mImageWidth * mScale - mBoxWidth)) {
                        mTranslateX = -(mImageWidth * mScale - mBoxWidth);
                    }

                    if (mTranslateY > 0) {
                        mTranslateY = 0;
                    } else if (mTranslateY < -(mImageHeight * mScale - mBoxHeight)) {
                        mTranslateY = -(mImageHeight * mScale - mBoxHeight);
                    }

                    invalidate();
                } else if (mMode == DRAG) {

                    // The new offset is the current translation plus the finger's step, then
                    // clamped to the same range as during zoom.
                    mMoveX = mTranslateX + (mX - lastX);
                    mMoveY = mTranslateY + (mY - lastY);

                    if (mMoveX > 0) {
                        mMoveX = 0;
                    } else if (mMoveX < -(mImageWidth * mScale - mBoxWidth)) {
                        mMoveX = -(mImageWidth * mScale - mBoxWidth);
                    }

                    if (mMoveY > 0) {
                        mMoveY = 0;
                    } else if (mMoveY < -(mImageHeight * mScale - mBoxHeight)) {
                        mMoveY = -(mImageHeight * mScale - mBoxHeight);
                    }


                    mTranslateX = mMoveX;
                    mTranslateY = mMoveY;

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mMode = 0;
                break;
        }
        // Every event is consumed, which keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }


    /**
     * A null bitmap is ignored and leaves the previous image and state untouched. Otherwise scale
     * and translation are reset and the box is placed at 10% / 30% of the screen.
     */
    public void setImageDrawable(Bitmap bitmap) {
        if (bitmap != null) {
            mBitmap = bitmap;
            mImageWidth = mBitmap.getWidth();
            mImageHeight = mBitmap.getHeight();
            mScale = 1.0f;
            mTranslateX = 0;
            mTranslateY = 0;
            mBoxX = ScreenUtil.getScreenWidth(getContext()) * 0.1f;
            mBoxY = ScreenUtil.getScreenHeight(getContext()) * 0.3f;
            invalidate();
        }
    }

    public RectF getCropRectF() {
        // The box is shifted by the negated translation. Example: box x 108 with translation -50
        // gives left 158. Scale is not applied here.
        return new RectF(mBoxX - mTranslateX, mBoxY - mTranslateY, mBoxX + mBoxWidth - mTranslateX, mBoxY + mBoxHeight - mTranslateY);
    }
}
