/*
 * Provides a two-tab switch used on the courseware study screen. isChoiceTab records whether the
 * first tab is active, and each tab click restyles both tabs and reports the new choice. Tapping
 * the tab that is already active does nothing and fires no callback. selectTab sets the same state
 * and styling from code but never notifies the callback.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 课件学习Tab布局
 */
public class CourseStudyTabView extends LinearLayout {
    private TextView tvTab1;
    private TextView tvTab2;
    /**
     * True when the first tab is the selected one. It starts true, but the styling comes from the
     * inflated layout until a click or selectTab.
     */
    private boolean isChoiceTab = true;
    private TabClickCallback mCallback;

    public CourseStudyTabView(Context context) {
        super(context);
        initView();
    }

    public CourseStudyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseStudyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_course_study_tab, this, true);
        tvTab1 = view.findViewById(R.id.tv_full_screen);
        tvTab2 = view.findViewById(R.id.tv_annotation);
        tvTab1.setOnClickListener(v -> {
            // The early return means the callback fires only on a real change of tab.
            if (isChoiceTab) return;
            isChoiceTab = true;
            tvTab1.setBackgroundResource(R.drawable.base_bg_white_corners4);
            tvTab1.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab2.setBackgroundResource(R.color.transparent);
            tvTab2.setTextColor(getContext().getColor(R.color.color_666666));
            if (mCallback != null) {
                mCallback.onSelectTab(true);
            }
        });

        tvTab2.setOnClickListener(v -> {
            if (!isChoiceTab) return;
            isChoiceTab = false;
            tvTab2.setBackgroundResource(R.drawable.base_bg_white_corners4);
            tvTab2.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab1.setBackgroundResource(R.color.transparent);
            tvTab1.setTextColor(getContext().getColor(R.color.color_666666));
            if (mCallback != null) {
                mCallback.onSelectTab(false);
            }
        });
    }

    public void init(String tab1, String tab2, TabClickCallback callback) {
        // Null or empty titles keep whatever text the layout already has.
        if (ZMStringUtil.isNotEmpty(tab1)) tvTab1.setText(tab1);
        if (ZMStringUtil.isNotEmpty(tab2)) tvTab2.setText(tab2);
        this.mCallback = callback;
    }

    /**
     * Same as the other init, but it also forces the selection and styling without firing the
     * callback.
     */
    public void init(String tab1, String tab2, boolean isSelectTab1, TabClickCallback callback) {
        if (ZMStringUtil.isNotEmpty(tab1)) tvTab1.setText(tab1);
        if (ZMStringUtil.isNotEmpty(tab2)) tvTab2.setText(tab2);
        this.mCallback = callback;
        selectTab(isSelectTab1);
    }

    /**
     * Restyles both tabs on every call, even when the state already matches, and notifies no one.
     */
    public void selectTab(boolean isSelectTab1) {
        if (isSelectTab1) {
            isChoiceTab = true;
            tvTab1.setBackgroundResource(R.drawable.base_bg_white_corners4);
            tvTab1.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab2.setBackgroundResource(R.color.transparent);
            tvTab2.setTextColor(getContext().getColor(R.color.color_666666));
        } else {
            isChoiceTab = false;
            tvTab2.setBackgroundResource(R.drawable.base_bg_white_corners4);
            tvTab2.setTextColor(getContext().getColor(R.color.color_theme));
            tvTab1.setBackgroundResource(R.color.transparent);
            tvTab1.setTextColor(getContext().getColor(R.color.color_666666));
        }
    }

    public interface TabClickCallback {
        void onSelectTab(boolean isChoiceTab1);
    }
}
