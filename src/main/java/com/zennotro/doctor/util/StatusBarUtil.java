/*
 * Configures the Activity window's status bar in one of four ways: transparent with content drawn
 * underneath, dark icons, a black veil of a chosen alpha, or an opaque colour darkened by an
 * alpha. Flags are OR-ed into the current system UI visibility, so settings from earlier calls are
 * kept.
 */
package com.zennotro.doctor.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸、颜色与浅色模式（深色图标）
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and the window has to draw bar backgrounds,
        // otherwise setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
        // insets reported to the layout constant.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 浅色状态栏：图标与文字为深色
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The flag is only added, so dark icons stay until other code clears the flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * CoordinatorLayout 页面的半透明状态栏，statusBarAlpha 为 0~255 的遮罩透明度
     */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        setFullScreen(activity);
        // Alpha 112 gives a black veil of about 44% over the now transparent bar.
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * 状态栏颜色，statusBarAlpha 为叠加在颜色上的黑色遮罩透明度
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // a is the share of the colour that is kept: alpha 0 keeps the full colour, and 255 gives
        // black.
        float a = 1 - statusBarAlpha / 255f;
        // Each channel is scaled and rounded. For red 0x2B (43) with alpha 112, a is about 0.561,
        // and 43×0.561+0.5 is about 24.6, which casts to 24.
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // The result is always opaque, and the input colour's own alpha is not used.
        window.setStatusBarColor(0xff << 24 | red << 16 | green << 8 | blue);
    }
}
