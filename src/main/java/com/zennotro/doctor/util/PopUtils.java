/*
 * Holds one PopupWindow sized to its content and shows it directly below the anchor. The popup is
 * focusable and has a transparent background drawable, so back or a tap outside closes it.
 */
package com.zennotro.doctor.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 在锚点 View 下方弹出一个内容 View
 */
public class PopUtils {

    private final View anchor;
    private final PopupWindow popupWindow;

    public PopUtils(View anchor, View contentView) {
        this.anchor = anchor;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void showPop() {
        // The popup appears at the anchor's lower-left corner with no offset.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // The isShowing guard lets dismiss be called when nothing is shown.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
