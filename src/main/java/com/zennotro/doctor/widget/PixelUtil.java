/*
 * Converts dp to pixels with the screen density, rounding half up for non-negative input: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is cast to 28.
 */
package com.zennotro.doctor.widget;

import android.content.Context;

/**
 * 尺寸工具
 */
class PixelUtil {

    /**
     * dip转px
     */
    public static int dipToPx(int dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
