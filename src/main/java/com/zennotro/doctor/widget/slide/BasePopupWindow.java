/*
 * Base for custom popups: it holds the host context and content view and offers two helpers, one
 * that dims the host window and one that builds an ARGB color with a chosen alpha.
 */
package com.zennotro.doctor.widget.slide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

//说明：自定义弹窗基类，可以做一些实现的方法抽取
public class BasePopupWindow {

    public Context context;
    public View view;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public BasePopupWindow(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 设置窗口背景透明度
     *
     * @param alpha 透明度 0-1
     */
    public void backgroundAlpha(float alpha) {
        // The context must be an Activity, or the cast throws ClassCastException; the alpha is
        // written into the window attributes and FLAG_DIM_BEHIND is added.
        final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 获取设置了透明度的颜色值
     *
     * @param alphaPercent 透明比例，[0-1]
     * @param srcColorNum  源色值
     * @return 返回设置了透明度的色值
     */
    public static int getColorWithAlpha(float alphaPercent, int srcColorNum) {
        // For example, 0.5 with 0xFF336699 gives alpha 127 after truncation, keeps the RGB bits
        // and returns 0x7F336699. Values outside 0 to 1 are clamped, so 1.5 gives 255 and -0.2
        // gives 0.
        int alpha = (int) (alphaPercent * 255);
        int red = srcColorNum & 0x00FF0000;
        int green = srcColorNum & 0x0000FF00;
        int blue = srcColorNum & 0x000000FF;
        int newColorNum = Math.min(255, Math.max(0, alpha));
        newColorNum = (newColorNum << 24) + (red) + (green) + (blue);
        return newColorNum;
    }

}
