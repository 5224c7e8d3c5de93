/*
 * Draws a ring as a full background circle with a progress arc over it, starting at the top and
 * sweeping clockwise in proportion to mProgress out of mMax. Its size, colours, stroke and
 * starting progress come from styled attributes. The view measures itself to fit the ring plus
 * padding, and setProgress redraws it.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zennotro.doctor.R;

/**
 * 圆形进度条
 */

public class RoundProgressBar extends View {
    //画笔
    private Paint mFrontPaint;
    private Paint mBackPaint;

    /**
     * Progress is a fraction of this value, so a progress of 100 fills the ring.
     */
    private int mMax = 100;//最大即100%
    //当前进度
    private int mProgress;
    //画圆弧用的矩形
    private RectF mRect;
    //进度条半径
    private int mRadius;
    private float mLineWidth;//画笔的宽度,圆环的宽度
    private int mColor;//底圆环的颜色
    private int mBgColor;//进度圆弧的颜色

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // The attributes are read by their index in the RoundProgressBar styleable array. The
        // dimension defaults of 100 dp and 3 dp are converted to pixels and then truncated to int.
        mRadius = (int) typedArray.getDimension(4, dp2px(100));
        mColor = typedArray.getColor(2, Color.RED);
        mBgColor = typedArray.getColor(1, Color.RED);
        // The float is cast to int before it is stored, so any fractional pixel of the stroke
        // width is dropped.
        mLineWidth = (int) typedArray.getDimension(3, dp2px(3));
        mProgress = typedArray.getInt(0, 0);
        typedArray.recycle();
        //初始化画笔
        init();
    }

    //工具类：dp转px
    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init() {
        //实例化背景画笔
        mBackPaint = new Paint();
        mBackPaint.setColor(mColor);
        mBackPaint.setAntiAlias(true);//抗锯齿，消除边缘
        mBackPaint.setStyle(Paint.Style.STROKE);//画空心的环
        mBackPaint.setStrokeWidth(mLineWidth);
        //实例化前景画笔
        mFrontPaint = new Paint();
        mFrontPaint.setColor(mBgColor);
        mFrontPaint.setAntiAlias(true);//抗锯齿，消除边缘
        mFrontPaint.setStyle(Paint.Style.STROKE);//画空心的环
        mFrontPaint.setStrokeWidth(mLineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度处理
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//宽度的测量模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//系统传进来的宽度
        int widthSize;
        if (widthSpecMode == MeasureSpec.EXACTLY)//精确模式
            widthSize = widthSpecSize;//直接使用系统传进来的宽度
        else {
            // Width and height wish for the diameter plus stroke width plus padding. For example, radius
            // 100 px, a 4 px stroke and 10 px padding on each side ask for 224. AT_MOST caps this at the parent's size, and
            // UNSPECIFIED takes it as is.
            int width = measureWidth() + getPaddingLeft() + getPaddingRight();//非精确模式，先计算所需的宽度
            if (widthSpecMode == MeasureSpec.AT_MOST)
                widthSize = Math.min(width, widthSpecSize);//然后跟系统传进来的宽进行对比，取较少者
            else
                widthSize = width;
        }
        //高度处理,同宽度
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize;
        if (heightSpecMode == MeasureSpec.EXACTLY)
            heightSize = heightSpecSize;
        else {
            int height = measureHeight() + getPaddingTop() + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST)
                heightSize = Math.min(height, heightSpecSize);
            else
                heightSize = height;
        }
        //赋值宽度高度给宽高
        setMeasuredDimension(widthSize, heightSize);
    }

    //测量高度，即直径加圆环宽度
    private int measureHeight() {
        // For example, a radius of 100 px and a 3 px stroke give 203 px.
        return mRadius * 2 + (int) mLineWidth;
    }

    //测量宽度，同上
    private int measureWidth() {
        return mRadius * 2 + (int) mLineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = getWidth();//宽度就是onMeasure测量的宽度
        int measuredHeight = getHeight();//高度就是onMeasure测量的高度
        initRect();
        // For example, a progress of 25 with mMax 100 gives a 90-degree sweep, a quarter ring.
        float end = (float) mProgress / mMax * (360);//mProgress是进度，进度除以最大就是百分比，乘以360就是角度
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, mRadius, mBackPaint);
        // -90 degrees is the top of the oval, and a positive sweep runs clockwise.
        canvas.drawArc(mRect, -90, end, false, mFrontPaint);
    }

    private void initRect() {
        int measuredWidth = getWidth();//宽度就是onMeasure测量的宽度
        int measuredHeight = getHeight();//高度就是onMeasure测量的高度
        // The rect is built on the first draw from the view size at that time, centred in the
        // view, and then reused. For example, a width of 224 and a radius of 100 give a left edge
        // of 12 and a right edge of 212.
        if (mRect == null) {
            mRect = new RectF();
            int w1 = (measuredWidth - 2 * mRadius) / 2;
            int h1 = (measuredHeight - 2 * mRadius) / 2;
            mRect.set(w1, h1, w1 + mRadius * 2, h1 + mRadius * 2);
        }
    }

    /**
     * @param progress 给进度条赋值进度
     */
    public void setProgress(int progress) {
        // No clamping is done: with mMax 100, a value of 150 gives a 540-degree sweep, which
        // drawArc draws as a full ring.
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }
}
