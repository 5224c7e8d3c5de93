/*
 * Shows a popup with two choices, school goods and platform goods, as a drop-down below a header
 * view. show highlights the choice that matches the passed label text. Tapping a choice highlights
 * it, dismisses the popup and reports its text through ClickCallback.onCallback, with type 1 for
 * school and 2 for platform. Any dismissal also triggers onDismiss. The callback is read only when
 * a tap or dismissal happens, so it must be set before then.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.slide.BasePopupWindow;

public class GoodsTypeFilterDialog extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_school_goods, tv_platform_goods;
    private PopupWindow popupWindow;
    private View mHeader;

    public GoodsTypeFilterDialog(Context context, View header) {
        super(context);
        mHeader = header;
        configView();
    }

    private void configView() {
        RelativeLayout rootView;
        // Inflated with a null parent, so the root's own XML layout params are dropped and the
        // PopupWindow sizes it as wrap-content.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_goods_filter_dialog, null);
        tv_school_goods = rootView.findViewById(R.id.tv_school_goods);
        tv_platform_goods = rootView.findViewById(R.id.tv_platform_goods);
        tv_school_goods.setOnClickListener(this);
        tv_platform_goods.setOnClickListener(this);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fires on every dismissal, including the one inside onClick, so onDismiss is reported
        // whether or not a choice was made.
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
    }

    public void show(String goodsManageType) {
        popupWindow.showAsDropDown(mHeader);
        // Only an exact match with the fixed label highlights the school choice; any other text,
        // empty included, highlights the platform choice.
        if ("系统产品".equals(goodsManageType)) {
            tv_school_goods.setTextColor(context.getColor(R.color.color_theme));
            tv_platform_goods.setTextColor(context.getColor(R.color.color_333333));
        } else {
            tv_school_goods.setTextColor(context.getColor(R.color.color_333333));
            tv_platform_goods.setTextColor(context.getColor(R.color.color_theme));
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_school_goods:
                tv_school_goods.setTextColor(context.getColor(R.color.color_theme));
                tv_platform_goods.setTextColor(context.getColor(R.color.color_333333));
                // Dismissed before the callback runs, so the popup is already closing when
                // onCallback receives the choice.
                popupWindow.dismiss();
                if (callback != null) {
                    String choose = tv_school_goods.getText().toString();
                    callback.onCallback(choose, 1);
                }
                break;
            case R.id.tv_platform_goods:
                tv_school_goods.setTextColor(context.getColor(R.color.color_333333));
                tv_platform_goods.setTextColor(context.getColor(R.color.color_theme));
                popupWindow.dismiss();
                if (callback != null) {
                    String choose = tv_platform_goods.getText().toString();
                    callback.onCallback(choose, 2);
                }
                break;
        }
    }


    public interface ClickCallback {
        void onCallback(String tag, int type);

        void onDismiss();
    }

    private ClickCallback callback;

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
