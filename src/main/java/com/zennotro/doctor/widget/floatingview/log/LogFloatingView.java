package com.zennotro.doctor.widget.floatingview.log;

import android.view.Gravity;

import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.floatingview.FloatingView;

/**
 * 描述：日志悬浮窗 (debug builds): the same floating button as the AI helper's, with the log icon,
 * kept at the other side of the screen.
 */
public class LogFloatingView extends FloatingView {

    private static volatile LogFloatingView mInstance;

    private LogFloatingView() {
        mIconRes = R.mipmap.icon_log_floating;
        mGravity = Gravity.BOTTOM | Gravity.START;
    }

    public static LogFloatingView get() {
        if (mInstance == null) {
            synchronized (LogFloatingView.class) {
                if (mInstance == null) {
                    mInstance = new LogFloatingView();
                }
            }
        }
        return mInstance;
    }
}
