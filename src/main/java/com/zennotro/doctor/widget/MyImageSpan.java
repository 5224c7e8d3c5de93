/*
 * Image span that sets its own vertical placement of the drawable against the text. getSize runs
 * before drawing and rewrites the line's font metrics so the line makes room for the drawable.
 * draw then shifts the canvas to the computed offset, paints the drawable, and restores the
 * canvas. Both methods read the drawable's bounds, so those bounds must be set before the span is
 * laid out.
 */
package com.zennotro.doctor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义纵向位置的图片span
 */
public class MyImageSpan extends ImageSpan {

    /**
     * Any other alignment value takes the text-midline branch in draw.
     */
    public static final int ALIGN_CENTER = 2;

    public MyImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * 绘制在文本的x、y处
     *
     * @param x 当前span的起点x坐标，不加margin
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int transY;
        // With line bottom 60 and drawable bounds bottom 40, this gap is 20.
        int initSize = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_CENTER) {
            // The gap is lifted by the font descent, so a descent of 8 gives 20 - 8 = 12.
            transY = initSize - fontMetricsInt.descent;
        } else {
            // Centers the drawable on the middle of the glyph box: y=50, ascent=-30, descent=8
            // gives (100 - 22) / 2 = 39, then minus 40 / 2 gives 19.
            transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 -
                    drawable.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 返回span宽高的第二个方法，text绘制前被执行，
     * 也就是计算各个span大小的。本例主要计算了高度，
     * 特别是fm.ascent代表drawable的顶部位置
     *
     * @return span的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = (fontMetricsInt.bottom - fontMetricsInt.top);
            int drHeight = (rect.bottom - rect.top) / 2;
            // With font height 40 this is 10, and with a 60 px drawable drHeight is 30. That makes
            // ascent -40 and descent 20, a 60 px line matching the drawable.
            int centerY = fontHeight / 4;

            int allMargin = drHeight - centerY;

            fm.ascent = -(drHeight + centerY);
            fm.top = fm.ascent;
            fm.bottom = allMargin;
            fm.descent = allMargin;
        }
        // The width is bounds.right, which equals the drawable width only when bounds.left is 0.
        return rect.right;
    }
}
