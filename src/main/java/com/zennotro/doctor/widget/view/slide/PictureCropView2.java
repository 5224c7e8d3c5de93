/*
 * Uses the same drag-to-move frame as PictureCropView, except that the bitmap is drawn at the
 * frame's corner. Dragging therefore moves the picture and the frame together, and the frame
 * always outlines the whole bitmap. setBitmap must run before drawing, dragging or cropping, since
 * it centres both in the view and fixes the drag bounds. crop returns a region the size of the
 * whole bitmap wherever it was dragged.
 */
package com.zennotro.doctor.widget.view.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪View2
 */
public class PictureCropView2 extends View {
    private Bitmap mBitmap;
    // 画笔
    private Paint mPaint;

    private RectF mCropRect;

    /**
     * Corner of both the frame and the drawn bitmap, in view coordinates, plus the frame size
     * taken from the bitmap.
     */
    private float mCropX;
    private float mCropY;
    private float mCropWidth;
    private float mCropHeight;

    /**
     * Touch point and corner captured at ACTION_DOWN, so each move is applied from the gesture's
     * start.
     */
    private float mOldX;
    private float mOldY;
    private float mOldCropX;
    private float mOldCropY;

    /**
     * Bounds for the bitmap's corner: from its centred position to one bitmap width/height right
     * and down of it.
     */
    private float mMinX;
    private float mMaxX;
    private float mMinY;
    private float mMaxY;

    public PictureCropView2(Context context) {
        super(context);
        init();
    }

    public PictureCropView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureCropView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap){
        if(bitmap == null){
            return;
        }
        this.mBitmap = bitmap;
        // Int arithmetic before the float conversion, so an odd difference loses its half pixel;
        // an unmeasured view gives a negative position.
        float x=(getMeasuredWidth()-mBitmap.getWidth())/2;
        float y=(getMeasuredHeight()-mBitmap.getHeight())/2;

        this.mCropX = x;
        this.mCropY = y;
        this.mCropWidth = mBitmap.getWidth();
        this.mCropHeight = mBitmap.getHeight();
        this.mMaxX = x + mCropWidth;
        this.mMaxY = y + mCropHeight;
        this.mMinX = x;
        this.mMinY = y;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBitmap != null){
            // Drawn at the frame corner rather than at mMinX/mMinY, which is the only drawing
            // difference from PictureCropView.
            canvas.drawBitmap(mBitmap, mCropX, mCropY, mPaint);
            mCropRect = new RectF(mCropX, mCropY, mCropX+mCropWidth, mCropY+mCropHeight);
            canvas.drawRect(mCropRect, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOldX = event.getX();
                mOldY = event.getY();
                mOldCropX = mCropX;
                mOldCropY = mCropY;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = event.getX() - mOldX;
                float distanceY = event.getY() - mOldY;

                // Offset from the ACTION_DOWN snapshot, then clamped: with mMinX = 240 and a
                // 600-wide bitmap, a drag of -50 leaves mCropX at 240 and a drag of +900 stops at
                // 840.
                mCropX = mOldCropX + distanceX;
                mCropY = mOldCropY + distanceY;
                mCropX = Math.max(mCropX, mMinX);
                mCropY = Math.max(mCropY, mMinY);
                mCropX = Math.min(mCropX, mMaxX);
                mCropY = Math.min(mCropY, mMaxY);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    public Bitmap crop(){
        // Adding and then subtracting mCropX works out to mCropWidth, which setBitmap set to the
        // bitmap's width.
        int width = (int)(mCropX + mCropWidth - mCropX);
        int height = (int)(mCropY + mCropHeight - mCropY);
        // The bitmap is drawn at the frame's corner, so the frame covers it from (0, 0).
        return Bitmap.createBitmap(mBitmap, 0, 0, width, height);
    }
}
