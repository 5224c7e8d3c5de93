/*
 * Shows a drawable scaled to fit and centered in the view, dims everything outside a crop box, and
 * lets one finger move or resize that box. setDrawable stores the drawable and the first box size
 * and flags the box for rebuilding, and onDraw then calls initRects, which computes the image
 * rectangle and a centered box once the view has a size. A touch picks a drag mode on ACTION_DOWN,
 * and each later move feeds its delta to moveBox or resizeBox, both of which keep the box inside
 * the image rectangle. getCropImage maps the box back from view pixels to drawable pixels.
 */
package com.zennotro.doctor.widget.view.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 截图: shows the whole drawable fitted into the view with a crop box on top. Dragging inside the
 * box moves it, dragging near a corner resizes it; getCropImage returns the boxed part of the
 * drawable at its own resolution.
 */
public class CropImageView4 extends View {

    /**
     * Drag modes are chosen on ACTION_DOWN and held in mMode until the finger lifts; NONE means
     * the drag is ignored.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE_LT = 2;
    private static final int RESIZE_RT = 3;
    private static final int RESIZE_LB = 4;
    private static final int RESIZE_RB = 5;

    private Drawable mDrawable;
    /**
     * The first box size, in dp. initRects converts it with the display density and caps it to the
     * image's shown size.
     */
    private int mCropWidth;
    private int mCropHeight;

    private final RectF mImageRect = new RectF();  // where the drawable is drawn
    private final RectF mCropRect = new RectF();   // the crop box, in view coordinates
    /**
     * setDrawable and onSizeChanged set this, and only a successful initRects clears it, so any of
     * those calls resets the box to its centered starting size on the next draw.
     */
    private boolean needInitBox = true;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    /**
     * The half-width of the grab zone around each corner, 24dp.
     */
    private final float mTouchRange;
    /**
     * The smallest width and height that resizeBox allows, 40dp.
     */
    private final float mMinSize;

    private int mMode = NONE;
    private float mLastX, mLastY;

    public CropImageView4(Context context) {
        this(context, null);
    }

    public CropImageView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(2 * density);
        mBoxPaint.setColor(Color.WHITE);
        // Translucent black for the area outside the box.
        mShadePaint.setColor(0x99000000);
        mTouchRange = 24 * density;
        mMinSize = 40 * density;
    }

    /**
     * @param cropWidth  width of the first crop box, in dp
     * @param cropHeight height of the first crop box, in dp
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        mDrawable = drawable;
        mCropWidth = cropWidth;
        mCropHeight = cropHeight;
        // Rebuilding waits for onDraw because initRects needs getWidth and getHeight, which may
        // still be zero here.
        needInitBox = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size invalidates both rectangles, so the box returns to its starting size and
        // any user moves are discarded.
        needInitBox = true;
    }

    private void initRects() {
        int dw = mDrawable.getIntrinsicWidth();
        int dh = mDrawable.getIntrinsicHeight();
        // Returning early leaves needInitBox true, so the next draw tries again. Until then the
        // rectangles keep their last values, which are all zero at first.
        if (dw <= 0 || dh <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // This is a fit-inside scale. For example, a 500x1000 drawable in a 1080x1920 view gives
        // min(2.16, 1.92) = 1.92, so it is drawn at 960x1920 with left 60 and top 0.
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        float w = dw * scale;
        float h = dh * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        mImageRect.set(left, top, left + w, top + h);

        float density = getResources().getDisplayMetrics().density;
        // With density 3 and a 200x100 dp request, the box is 600x300 px centered at (540, 960),
        // spanning 240..840 by 810..1110. Capping to w and h keeps a large request within the
        // image.
        float boxW = Math.min(mCropWidth * density, w);
        float boxH = Math.min(mCropHeight * density, h);
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mCropRect.set(cx - boxW / 2, cy - boxH / 2, cx + boxW / 2, cy + boxH / 2);
        needInitBox = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable == null) {
            return;
        }
        if (needInitBox) {
            initRects();
        }
        // The bounds are truncated to int on every draw. getCropImage sets its own bounds and
        // restores these afterwards.
        mDrawable.setBounds((int) mImageRect.left, (int) mImageRect.top, (int) mImageRect.right, (int) mImageRect.bottom);
        mDrawable.draw(canvas);

        // Shade outside the box.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mShadePaint);
        // The top and bottom bands span the image's full width, while the left and right strips
        // cover only the box's height, so no area is dimmed twice.
        canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mShadePaint);
        // The outline is drawn last so the shade never covers it.
        canvas.drawRect(mCropRect, mBoxPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawable == null) {
            // Without a drawable, touches fall through to View's default handling.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            // The mode is fixed on the first touch; later moves only apply deltas.
            case MotionEvent.ACTION_DOWN:
                mMode = getTouchMode(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each delta is measured from the previous event, not from the down point, because
                // mLastX and mLastY advance on every move.
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mMode == MOVE) {
                    moveBox(dx, dy);
                } else if (mMode != NONE) {
                    resizeBox(dx, dy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the rest of
        // the gesture.
        return true;
    }

    private int getTouchMode(float x, float y) {
        // Corners are tested before the interior, so a touch near a corner resizes even when it
        // lies inside the box, and a grab zone also reaches past the box edge. When the box is
        // narrower than twice mTouchRange the zones overlap, and the earlier check wins, starting
        // with LT.
        if (near(x, y, mCropRect.left, mCropRect.top)) return RESIZE_LT;
        if (near(x, y, mCropRect.right, mCropRect.top)) return RESIZE_RT;
        if (near(x, y, mCropRect.left, mCropRect.bottom)) return RESIZE_LB;
        if (near(x, y, mCropRect.right, mCropRect.bottom)) return RESIZE_RB;
        if (mCropRect.contains(x, y)) return MOVE;
        return NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // Both axes must be within mTouchRange, which gives a 48dp-wide square at the default
        // sizes.
        return Math.abs(x - px) < mTouchRange && Math.abs(y - py) < mTouchRange;
    }

    private void moveBox(float dx, float dy) {
        // The box stays inside the image.
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(dx, mImageRect.right - mCropRect.right));
        // Each delta is clamped between the gaps to the image edges. For example, with the image
        // at 60..1020 and the box at 240..840, dx stays within [-180, 180]. This relies on the box
        // already lying inside the image.
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(dy, mImageRect.bottom - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    private void resizeBox(float dx, float dy) {
        RectF r = mCropRect;
        // Only the edges that the grabbed corner touches move; the opposite edges stay fixed.
        if (mMode == RESIZE_LT || mMode == RESIZE_LB) {
            // A new edge is limited by the image edge and by the opposite edge less mMinSize. For
            // example, with mMinSize at 120 px and the box at 240..840, dragging left by +700
            // stops at 720, leaving a width of 120 px.
            r.left = Math.max(mImageRect.left, Math.min(r.left + dx, r.right - mMinSize));
        } else {
            r.right = Math.min(mImageRect.right, Math.max(r.right + dx, r.left + mMinSize));
        }
        if (mMode == RESIZE_LT || mMode == RESIZE_RT) {
            r.top = Math.max(mImageRect.top, Math.min(r.top + dy, r.bottom - mMinSize));
        } else {
            r.bottom = Math.min(mImageRect.bottom, Math.max(r.bottom + dy, r.top + mMinSize));
        }
    }

    /**
     * The part of the drawable inside the box, at the drawable's own size; null before a drawable
     * is set.
     */
    public Bitmap getCropImage() {
        if (mDrawable == null) {
            return null;
        }
        int dw = mDrawable.getIntrinsicWidth();
        int dh = mDrawable.getIntrinsicHeight();
        // This also returns null when the drawable has no intrinsic size or the view has not been
        // laid out yet, since the scale below divides by the image width.
        if (dw <= 0 || dh <= 0 || mImageRect.width() <= 0) {
            return null;
        }
        // The whole drawable is rendered at its intrinsic size first and then cut.
        Bitmap full = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        // Saving and restoring the bounds keeps the drawable's on-screen bounds unchanged by this
        // call.
        Rect oldBounds = mDrawable.copyBounds();
        mDrawable.setBounds(0, 0, dw, dh);
        mDrawable.draw(canvas);
        mDrawable.setBounds(oldBounds);

        // One scale serves both axes because the image keeps its aspect ratio. Continuing the
        // example, 500/960 ≈ 0.521 maps the box 240..840 by 810..1110 to left 93, top 421, width
        // 312 and height 156.
        float scale = dw / mImageRect.width();
        int left = clamp((int) ((mCropRect.left - mImageRect.left) * scale), 0, dw - 1);
        int top = clamp((int) ((mCropRect.top - mImageRect.top) * scale), 0, dh - 1);
        // Clamping keeps the region at least 1 px wide and high and inside the full bitmap, as
        // Bitmap.createBitmap requires.
        int width = clamp((int) (mCropRect.width() * scale), 1, dw - left);
        int height = clamp((int) (mCropRect.height() * scale), 1, dh - top);
        return Bitmap.createBitmap(full, left, top, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
