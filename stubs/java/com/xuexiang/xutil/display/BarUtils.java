// Stand-in for XUtil (com.xuexiang.xutil, not served here): only the members this app calls.
package com.xuexiang.xutil.display;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
