/*
 * Drops a full-width popup below the header view that holds one cancel action, with a translucent
 * black layer added under it that closes the popup when tapped. Tapping the action closes the
 * popup and then calls onCallback, if a callback is set.
 */
package com.zennotro.doctor.widget.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

/**
 * 取消订单弹框
 */
public class OrderCancelDialog extends BasePopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private TextView tv_cancel;
    private ClickCallback callback;
    private View mHeader;

    public OrderCancelDialog(Context context, View header) {
        super(context);
        mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_order_cancel_dialog, null);
        tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // The final true makes the popup focusable, so it receives key input and the back key can
        // close it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(() -> {

        });

        // Filler view added after the inflated content, sized MATCH_PARENT both ways and tinted
        // black at 0.1 alpha through the base class's getColorWithAlpha.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.1f, Color.BLACK));
        layout.addView(view);
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show() {
        popupWindow.showAsDropDown(mHeader, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The popup closes before the callback runs.
                popupWindow.dismiss();
                if (callback != null) {
                    callback.onCallback();
                }
                break;
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onCallback();
    }
}
