/*
 * Hides or shows the soft keyboard through InputMethodManager. The Activity and Dialog overloads
 * pick a view from their own window, the focused one or else the decor view, and pass it to
 * hideSoftKeyboard(Context, View), which only needs that view's window token. Every entry point
 * returns quietly on null input.
 */
package com.zennotro.doctor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public class KeyBoardUtil {

    /**
     * 隐藏当前页面焦点所在输入框的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Every attached view in a window carries the same window token, so the decor view
            // works when nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, view);
    }

    /**
     * 隐藏弹窗内输入框的软键盘
     */
    public static void hideSoftKeyboard(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View view = dialog.getCurrentFocus();
        if (view == null) {
            view = dialog.getWindow().getDecorView();
        }
        // The dialog's own context supplies the InputMethodManager.
        hideSoftKeyboard(dialog.getContext(), view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard however it was shown, not only when it was
            // shown implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view takes focus first, because the input method only serves the focused view.
        // SHOW_IMPLICIT marks the request as not directly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
