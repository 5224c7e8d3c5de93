/*
 * Shows a tab row of product types (course, question library, slide library, anatomy) with an
 * organization-only filter that opens a GoodsTypeFilterDialog. A tap on a tab is ignored when
 * FastClickUtil.isFastClick() rejects it. Otherwise the tab highlights itself, sets filter
 * visibility and reports its productType (1, 4, 2 or 5) through onCallback; the anatomy tab hides
 * the filter, and the other tabs show it for organization users. A filter pick sets the filter
 * label and reports 1 or 2 through onFilter. init supplies the callback and shows the filter
 * again, so filter visibility follows whichever of init or a tab tap came last.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.FastClickUtil;

public class GoodsTypeView extends LinearLayout {

    private TextView tvCourse, tvQuestionLib, tvSlideLib, tvAnatomy, tvFilter;
    private ImageView ivArrow;

    private RelativeLayout rlFilter;

    private ClickCallback mCallback;

    public interface ClickCallback {
        void onCallback(int productType);

        void onFilter(int filter);
    }

    public GoodsTypeView(Context context) {
        super(context);
        initView();
    }

    public GoodsTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_study_goods_type,
                this, true);
        tvCourse = rootView.findViewById(R.id.tv_course);
        tvQuestionLib = rootView.findViewById(R.id.tv_question_lib);
        tvSlideLib = rootView.findViewById(R.id.tv_slide_lib);
        tvAnatomy = rootView.findViewById(R.id.tv_anatomy);
        rlFilter = rootView.findViewById(R.id.rl_filter);
        tvFilter = rootView.findViewById(R.id.tv_filter);

        ivArrow = rootView.findViewById(R.id.iv_arrow);

        // Starts the arrow rotation half a second after inflation, regardless of init or any tab
        // state.
        new Handler().postDelayed(() -> AnimationUtil.rotationByAngle(ivArrow), 500);

        tvCourse.setOnClickListener((v) -> {
            // A tap rejected as too fast returns before any styling or callback, so the selection
            // stays as it was.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            initViewStatus(tvCourse);
            if (mCallback != null) {
                mCallback.onCallback(1);
            }
        });

        tvQuestionLib.setOnClickListener((v) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            initViewStatus(tvQuestionLib);
            if (mCallback != null) {
                mCallback.onCallback(4);
            }
        });

        tvSlideLib.setOnClickListener((v) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            initViewStatus(tvSlideLib);
            if (mCallback != null) {
                mCallback.onCallback(2);
            }
        });

        tvAnatomy.setOnClickListener((v) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Passing false hides the filter row while anatomy is selected; the other tabs pass
            // true through the one-argument overload.
            initViewStatus(tvAnatomy, false);
            if (mCallback != null) {
                mCallback.onCallback(5);
            }
        });

        initFilterView(true);

    }


    private void initViewStatus(TextView tv) {
        initViewStatus(tv, true);
    }

    /**
     * Sets filter visibility first, then clears all four tabs to neutral and themes the passed
     * one, so only one tab looks selected.
     */
    private void initViewStatus(TextView tv, boolean isShowFilter) {
        initFilterView(isShowFilter);
        tvCourse.setBackgroundResource(R.color.transparent);
        tvCourse.setTextColor(getContext().getColor(R.color.color_333333));
        tvQuestionLib.setBackgroundResource(R.color.transparent);
        tvQuestionLib.setTextColor(getContext().getColor(R.color.color_333333));
        tvSlideLib.setBackgroundResource(R.color.transparent);
        tvSlideLib.setTextColor(getContext().getColor(R.color.color_333333));
        tvAnatomy.setBackgroundResource(R.color.transparent);
        tvAnatomy.setTextColor(getContext().getColor(R.color.color_333333));
        tv.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners12);
        tv.setTextColor(getContext().getColor(R.color.color_theme));
    }


    /**
     * Non-org users always get the row GONE; org users see it only when the flag is true. Each
     * call that shows the row sets a new click listener on the filter text, replacing the previous
     * one.
     */
    private void initFilterView(boolean isInitViewStatus) {
        if (rlFilter == null) {
            return;
        }
        if (LoginHelper.isOrgUser()) {
            if (isInitViewStatus) {
                rlFilter.setVisibility(View.VISIBLE);
                tvFilter.setOnClickListener(v -> {
                    showFilterDialog();
                });
            } else {
                rlFilter.setVisibility(View.GONE);
            }

        } else {
            rlFilter.setVisibility(View.GONE);
        }
    }

    private void showFilterDialog() {
        // A new dialog is built on each click and anchored below the filter label; the label's
        // current text tells the dialog which choice to highlight.
        GoodsTypeFilterDialog dialog = new GoodsTypeFilterDialog(getContext(), tvFilter);
        dialog.setCallback(new GoodsTypeFilterDialog.ClickCallback() {
            @Override
            public void onCallback(String text, int type) {
                tvFilter.setText(text);
                if (mCallback != null) {
                    mCallback.onFilter(type);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show(tvFilter.getText().toString());
    }


    /**
     * Selects no tab, so tab styling stays as inflated until the first accepted tap.
     */
    public void init(ClickCallback callback) {
        this.mCallback = callback;
        // 初始化筛选
        initFilterView(true);
    }


}
