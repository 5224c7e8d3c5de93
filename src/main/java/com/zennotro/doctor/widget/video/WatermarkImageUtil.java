package com.zennotro.doctor.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

/**
 * 全屏水印图
 */
public class WatermarkImageUtil {

    /**
     * Tiles text over the whole bitmap, rows turned by -30 degrees.
     *
     * @param textSize in sp
     * @return the same bitmap, drawn on (a mutable copy when the given one is immutable)
     */
    public static Bitmap drawFullText(Context context, Bitmap bitmap, String text, int textSize, int color) {
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int stepX = bounds.width() * 2 + 1;
        int stepY = bounds.height() * 5 + 1;

        Canvas canvas = new Canvas(result);
        int w = result.getWidth();
        int h = result.getHeight();
        canvas.save();
        canvas.rotate(-30, w / 2f, h / 2f);
        // The rotated grid is drawn larger than the bitmap so the corners are covered too.
        for (int y = -h; y < h * 2; y += stepY) {
            int offset = ((y / stepY) % 2) * stepX / 2;
            for (int x = -w + offset; x < w * 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
        return result;
    }
}
