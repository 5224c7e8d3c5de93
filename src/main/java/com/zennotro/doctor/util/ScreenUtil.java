/*
 * Converts between dp and px using the display density and reports the display size in pixels. The
 * one-argument dip2px uses the system Resources; the other methods use the given Context's
 * resources.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // This is the inverse with the same rounding: 28 px at density 2.75 is about 10.18, plus
        // 0.5, cast to 10 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Alias of getWidth; getScreenHeight likewise calls getHeight.
     */
    public static int getScreenWidth(Context context) {
        return getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getHeight(context);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
