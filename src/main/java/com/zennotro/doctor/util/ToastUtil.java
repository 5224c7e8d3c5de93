/*
 * Shows centered toast messages through one shared ToastView, created when the class loads, and
 * suppresses repeats of the same text. The show methods share static state. duration is set by
 * showShort or showLong and kept for later direct calls, while oldMsg and time record the last
 * text and when a toast was actually shown. The same message within 2000 ms of its last display is
 * dropped. For example, "A" at 0 ms shows, at 1500 ms is skipped, and at 2500 ms shows again,
 * because time only advances when a toast appears.
 */
package com.zennotro.doctor.util;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 */
public final class ToastUtil {
    /**
     * Built once with the context from Utils; every call reconfigures and reshows this same
     * instance.
     */
    private static ToastView toastView  = new ToastView(Utils.getContext());
    private static long time;
    private static String  oldMsg;
    private static int duration = Toast.LENGTH_SHORT;

    public static void showShort(String message) {
        duration = Toast.LENGTH_SHORT;
        showToast(message);
    }

    public static void showLong(String message) {
        duration = Toast.LENGTH_LONG;
        showToast(message);
    }

    public static void showToast(String message) {
       if (ZMStringUtil.isEmpty(message)) {
            return;
        }
        toastView.setDuration(duration);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        if (!message.equals(oldMsg)) {
            toastView.setMessage(message).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > 2000) {
                toastView.setMessage(message).show();
                time = System.currentTimeMillis();
            }
        }
        // Updated even when the toast is suppressed, so any different message in between resets
        // the repeat check.
        oldMsg = message;
    }

    public static void showToastWithIv(String message) {
       if (ZMStringUtil.isEmpty(message)) {
            return;
        }
        toastView.setDuration(duration);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        if (!message.equals(oldMsg)) {
            toastView.setMessage(message);
            // setMessage clears the compound drawables, so the image must be set after it. Plain
            // showToast calls rely on that clearing to drop an icon left by an earlier image
            // toast.
            toastView.setImage();
            toastView.show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > 2000) {
                toastView.setMessage(message);
                toastView.setImage();
                toastView.show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = message;
    }

    public static void showToastWithIv(String message, int imageResId) {
        if (ZMStringUtil.isEmpty(message)) {
            return;
        }
        toastView.setDuration(duration);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        if (!message.equals(oldMsg)) {
            toastView.setMessage(message);
            toastView.setImage(imageResId);
            toastView.show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > 2000) {
                toastView.setMessage(message);
                toastView.setImage(imageResId);
                toastView.show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = message;
    }

}
