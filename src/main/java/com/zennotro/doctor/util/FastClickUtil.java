/*
 * Debounces taps across the whole app with one shared timestamp. Only accepted taps move the
 * timestamp, so during a burst the 500 ms is counted from the last accepted tap. The method is
 * synchronized so concurrent checks see the timestamp consistently.
 */
package com.zennotro.doctor.util;

/**
 * 防止快速重复点击
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 时返回 true（本次点击应忽略）
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = curClickTime;
        }
        return fast;
    }
}
