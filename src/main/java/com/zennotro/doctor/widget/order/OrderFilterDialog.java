/*
 * Drops a popup under the header view that lists seven order-type filters, highlights the chosen
 * one and reports its label and request code through ClickCallback. A tap and show(type) both lead
 * into initFilterChoiceView, which restyles every option and then calls onCallback, so showing the
 * popup also reports the preselected filter. Closing the popup for any reason, including a tap on
 * the dimmed layer below the options, calls onDismiss through the dismiss listener.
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
 * 订单类型筛选弹框
 */
public class OrderFilterDialog extends BasePopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * Each option has one fixed label and request code pair, used by both setChoice and onClick.
     */
    private TextView tvAll, tvSlide, tvCourse, tvQuestion, tvAnatomy, tvVirtual, tvVip;
    private ClickCallback callback;
    private View mHeader;

    public OrderFilterDialog(Context context, View header) {
        super(context);
        mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_order_filter_dialog, null);

        tvAll = (TextView) layout.findViewById(R.id.tv_all);
        tvSlide = (TextView) layout.findViewById(R.id.tv_slide);
        tvCourse = (TextView) layout.findViewById(R.id.tv_course);
        tvQuestion = (TextView) layout.findViewById(R.id.tv_question);
        tvAnatomy = (TextView) layout.findViewById(R.id.tv_anatomy);
        tvVirtual = (TextView) layout.findViewById(R.id.tv_virtual);
        tvVip = (TextView) layout.findViewById(R.id.tv_vip);

        tvAll.setOnClickListener(this);
        tvCourse.setOnClickListener(this);
        tvSlide.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvAnatomy.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        tvVirtual.setOnClickListener(this);

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fires on every close, including the close that starts each option tap.
        popupWindow.setOnDismissListener(() -> {
            if(callback != null){
                callback.onDismiss();
            }
        });

        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Full-size filler under the options, tinted black at 0.2 alpha; tapping it only closes
        // the popup, which reports onDismiss.
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layout.addView(view);
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Maps a label to its option and request code, e.g. "题库" highlights tvQuestion and reports 4;
     * "全部类型" reports a null code, and an unknown label changes nothing and reports nothing.
     */
    public void setChoice(String type){
        if ("全部类型".equals(type)) {
            initFilterChoiceView(tvAll, type, null);
        } else if ("数字标本库".equals(type)) {
            initFilterChoiceView(tvSlide, type, 2);
        } else if ("课程".equals(type)) {
            initFilterChoiceView(tvCourse, "课程", 1);
        } else if ("题库".equals(type)) {
            initFilterChoiceView(tvQuestion, "题库", 4);
        } else if ("解剖".equals(type)) {
            initFilterChoiceView(tvAnatomy, "解剖", 5);
        } else if ("虚拟仿真".equals(type)) {
            initFilterChoiceView(tvVirtual, "虚拟仿真", -2);
        } else if ("会员".equals(type)) {
            initFilterChoiceView(tvVip, "会员", 8);
        }
    }

    public void show(String type) {
        // The popup is shown before the preselection, so onCallback fires while it is already on
        // screen.
        popupWindow.showAsDropDown(mHeader, 0, 0);
        setChoice(type);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Closing first means onDismiss reaches the callback before onCallback reports the
                // new choice.
                popupWindow.dismiss();
                initFilterChoiceView(tvAll, "全部类型", null);
                break;
            case R.id.tv_slide:
                popupWindow.dismiss();
                initFilterChoiceView(tvSlide, "数字标本库", 2);
                break;
            case R.id.tv_question:
                popupWindow.dismiss();
                initFilterChoiceView(tvQuestion, "题库", 4);
                break;
            case R.id.tv_course:
                popupWindow.dismiss();
                initFilterChoiceView(tvCourse, "课程", 1);
                break;
            case R.id.tv_anatomy:
                popupWindow.dismiss();
                initFilterChoiceView(tvAnatomy, "解剖", 5);
                break;
            case R.id.tv_virtual:
                popupWindow.dismiss();
                initFilterChoiceView(tvVirtual, "虚拟仿真", -2);
                break;
            case R.id.tv_vip:
                popupWindow.dismiss();
                initFilterChoiceView(tvVip, "会员", 8);
                break;
        }
    }

    /**
     * Resets all seven options to a transparent background and the plain text color, so after the
     * highlight below exactly one option looks chosen; the callback runs last and gets the label
     * and code as passed.
     */
    private void initFilterChoiceView(TextView currentView, String type, Integer requestType) {
        tvAll.setBackgroundResource(R.color.transparent);
        tvAll.setTextColor(context.getColor(R.color.color_333333));
        tvSlide.setBackgroundResource(R.color.transparent);
        tvSlide.setTextColor(context.getColor(R.color.color_333333));
        tvCourse.setBackgroundResource(R.color.transparent);
        tvCourse.setTextColor(context.getColor(R.color.color_333333));
        tvQuestion.setBackgroundResource(R.color.transparent);
        tvQuestion.setTextColor(context.getColor(R.color.color_333333));
        tvAnatomy.setBackgroundResource(R.color.transparent);
        tvAnatomy.setTextColor(context.getColor(R.color.color_333333));
        tvVirtual.setBackgroundResource(R.color.transparent);
        tvVirtual.setTextColor(context.getColor(R.color.color_333333));
        tvVip.setBackgroundResource(R.color.transparent);
        tvVip.setTextColor(context.getColor(R.color.color_333333));

        // Applied after the reset, so the highlight holds even when currentView was already the
        // selected option.
        currentView.setBackgroundResource(R.drawable.bg_theme21_corners4);
        currentView.setTextColor(context.getColor(R.color.color_theme));
        if(callback != null){
            callback.onCallback(type, requestType);
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        /**
         * requestType is null for the all-types option and a fixed code for each other option.
         */
        void onCallback(String type, Integer requestType);
        void onDismiss();
    }

}
