/*
 * Draws a repeated, tilted text watermark over an Activity's content or over a given ViewGroup. A
 * single shared Watermark keeps the text, colour, size and rotation, and its chainable setters
 * change these values. Each show call copies the current values into a new WatermarkDrawable, sets
 * it as the background of a new full-size FrameLayout and adds that layout to the target group.
 * Later setter calls therefore do not affect overlays already added, and calling show again stacks
 * one more overlay.
 */
package com.zennotro.doctor.widget.video;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennotro.doctor.util.ScreenUtil;

public class Watermark {
    private String mText = "";
    private int mTextColor = Color.parseColor("#66FFFFFF");
    private float mTextSize = 12f;
    private float mRotation = -25f;

    /**
     * The lazily created single instance, which the setters return for chaining.
     */
    private static Watermark sInstance;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    /**
     * 设置水印内容
     */
    public Watermark setText(String text) {
        mText = text;
        return sInstance;
    }

    /**
     * 设置水印颜色
     */
    public Watermark setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    /**
     * 设置水印字体大小
     */
    public Watermark setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    /**
     * 设置水印旋转角度
     */
    public Watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    /**
     * 水印添加到view上
     */
    public void show(Activity activity) {
        show(activity, mText);
    }

    /**
     * The text argument takes the place of mText for this overlay only.
     */
    public void show(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        // The overlay goes into the activity's android.R.id.content container, on top of the views
        // already in it.
        ViewGroup group = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins are in pixels and leave 60 at the top and 80 at the bottom without
        // watermark.
        params.setMargins(0, 60, 0, 80);
        layout.setLayoutParams(params);
        layout.setBackground(drawable);
        group.addView(layout);
    }

    /**
     * This is the same as show(activity, text), except that the overlay is added to the given
     * group instead of the activity's content view.
     */
    public void showWithViewGroup(Activity activity, ViewGroup group, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 60, 0, 80);
        layout.setLayoutParams(params);
        layout.setBackground(drawable);
        group.addView(layout);
    }

    /**
     * 水印实现Drawable
     */
    public class WatermarkDrawable extends Drawable {
        private Paint mPaint = new Paint();
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        private WatermarkDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            // Uses the right and bottom edges of the bounds as the width and height, which assumes
            // the bounds start at the origin.
            int width = getBounds().right;
            int height = getBounds().bottom;
            // The diagonal sets how far the rows extend. For a 300x400 area it is 500, so step is
            // 50 and rows are drawn at y = 50, 100, …, 500, giving ten rows.
            int mWidth = (int) Math.sqrt(width * width + height * height);// 获取对角线的长度
            mPaint.setColor(mTextColor);
            // The size is set in dip and passed through ScreenUtil.dip2px before it is given to
            // the Paint.
            mPaint.setTextSize(ScreenUtil.dip2px(mTextSize));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);// 获取字符的宽度

            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            // Rotates by mRotation degrees around the canvas origin. The rows run to the diagonal
            // length instead of the height so that rotated rows still reach farther down the area.
            canvas.rotate(mRotation);
            int step = mWidth / 10;
            // 步长或文字宽度为0时循环无法推进
            if (step <= 0 || textWidth <= 0) {
                // Restores here as well, so the save() above is always matched before returning.
                canvas.restore();
                return;
            }
            int start = step;// 开始高度
            int count = 0;
            while (start <= mWidth) {
                // count++ runs once per row, so odd rows start one text width later. With width
                // 300 and textWidth 60, even rows start at -300, -180, -60, 60, 180 and odd rows
                // at -240, -120, 0, 120, 240, which staggers the text.
                for (float textStart = -width + count++ % 2 * textWidth;
                     textStart < width; textStart += 2 * textWidth) {
                    canvas.drawText(mText, textStart, start, mPaint);
                }
                start += step;
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reports translucent because only the text is painted, so the views underneath must
            // still be drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
