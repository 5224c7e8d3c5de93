/*
 * Provides a drop-down filter popup, shown under a header view, with five text options; the chosen
 * option is highlighted and reported with its label and a numeric type code. configView builds a
 * focusable PopupWindow from the inflated options plus a dimming overlay that closes it on tap.
 * show(content) opens the popup and then re-highlights the option matching content. A tap on an
 * option closes the popup and then highlights and reports it. Every close goes to onDismiss, and
 * every highlight, including the one made by show, goes to onCallback.
 */
package com.zennotro.doctor.widget.deprecated;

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

@Deprecated
public class GoodsTagFilterDialog extends BasePopupWindow implements View.OnClickListener {

    private View mHeader;
    private TextView tvAll;
    private TextView tvCourse;
    private TextView tvSlide;
    private TextView tvQuestion;
    private TextView tvVip;

    private PopupWindow popupWindow;

    private ClickCallback callback;

    public GoodsTagFilterDialog(Context context, View header) {
        super(context);
        mHeader = header;
        configView();
    }

    private void configView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_order_filter_dialog, null);
        tvAll = layout.findViewById(R.id.tv_all);
        tvSlide = layout.findViewById(R.id.tv_slide);
        tvCourse = layout.findViewById(R.id.tv_course);
        tvQuestion = layout.findViewById(R.id.tv_question);
        tvVip = layout.findViewById(R.id.tv_vip);
        tvAll.setOnClickListener(this);
        tvCourse.setOnClickListener(this);
        tvSlide.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvVip.setOnClickListener(this);

        // The final true makes the popup focusable; it spans the full width and wraps its content
        // height.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs on every close path: option taps, the overlay and dismiss().
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        // A full-size view tinted black at 0.2 alpha is appended after the options, so taps on it
        // close the popup.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColorWithAlpha(0.2f, Color.BLACK));
        layout.addView(view);
        view.setOnClickListener((v) -> {
            popupWindow.dismiss();
        });
    }

    /**
     * Matches content exactly against the five labels. The all-types label maps to a null type,
     * and the others map to 2, 1, 4 and 8 in the order tested. Any other string, including null,
     * changes nothing and sends no callback.
     */
    public void setChoice(String content) {
        if ("全部类型".equals(content)) {
            initFilterChoiceView(tvAll, content, null);
        } else if ("数字标本库".equals(content)) {
            initFilterChoiceView(tvSlide, content, 2);
        } else if ("课程".equals(content)) {
            initFilterChoiceView(tvCourse, "课程", 1);
        } else if ("题库".equals(content)) {
            initFilterChoiceView(tvQuestion, "题库", 4);
        } else if ("会员".equals(content)) {
            initFilterChoiceView(tvVip, "会员", 8);
        }
    }

    public void show(String content) {
        popupWindow.showAsDropDown(mHeader, 0, 0);
        // setChoice runs after the popup is shown, so each show with a known label also fires
        // onCallback.
        setChoice(content);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case closes the popup before updating the highlight and reporting the choice, using
        // the same label and type pairs as setChoice.
        switch (v.getId()) {
            case R.id.tv_all:
                popupWindow.dismiss();
                initFilterChoiceView(tvAll, "全部类型", null);
                break;
            case R.id.tv_course:
                popupWindow.dismiss();
                initFilterChoiceView(tvCourse, "课程", 1);
                break;
            case R.id.tv_question:
                popupWindow.dismiss();
                initFilterChoiceView(tvQuestion, "题库", 4);
                break;
            case R.id.tv_slide:
                popupWindow.dismiss();
                initFilterChoiceView(tvSlide, "数字标本库", 2);
                break;
            case R.id.tv_vip:
                popupWindow.dismiss();
                initFilterChoiceView(tvVip, "会员", 8);
                break;
        }
    }

    /**
     * All five options are first reset to the plain look so that only the chosen view ends up
     * highlighted; the callback fires even if that option was already selected.
     */
    private void initFilterChoiceView(TextView view, String content, Integer type) {
        tvAll.setBackgroundResource(R.color.transparent);
        tvAll.setTextColor(context.getColor(R.color.color_333333));
        tvSlide.setBackgroundResource(R.color.transparent);
        tvSlide.setTextColor(context.getColor(R.color.color_333333));
        tvCourse.setBackgroundResource(R.color.transparent);
        tvCourse.setTextColor(context.getColor(R.color.color_333333));
        tvQuestion.setBackgroundResource(R.color.transparent);
        tvQuestion.setTextColor(context.getColor(R.color.color_333333));
        tvVip.setBackgroundResource(R.color.transparent);
        tvVip.setTextColor(context.getColor(R.color.color_333333));
        view.setBackgroundResource(R.drawable.bg_theme21_corners4);
        view.setTextColor(context.getColor(R.color.color_theme));
        if (callback != null) {
            callback.onCallback(content, type);
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onDismiss();

        void onCallback(String content, Integer type);
    }

}
