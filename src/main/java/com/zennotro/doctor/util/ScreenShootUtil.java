/*
 * Renders a view into a new ARGB_8888 bitmap of the requested size. createBitmap forces an exact
 * measure and layout first, which changes the view's size. createBitmap2 draws the view's current
 * layout and cuts off anything beyond width×height.
 */
package com.zennotro.doctor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把 View 画成图片
 */
public class ScreenShootUtil {

    /**
     * 按给定宽高重新测量、布局后绘制（用于未显示或需固定尺寸的 View）
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout must follow measure, otherwise the view draws at its old or zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 takes 4 bytes per pixel, so 1080×1920 is about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按当前布局绘制，截取左上角给定宽高的区域
     */
    public static Bitmap createBitmap2(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
