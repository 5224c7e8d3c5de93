/*
 * Shows a two-option type switch and, for organization users, a filter entry that opens a
 * GoodsTypeFilterDialog. Clicking an option highlights it and reports TYPE1 or TYPE2 through
 * ClickCallback.onTypeCallback. Picking in the dialog copies the chosen label into the filter text
 * and reports its type through onFilter. Callers must call init after inflation to supply the
 * labels and callback and to decide whether the filter row is shown; until then clicks still
 * restyle the options but report nothing.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.common.LoginHelper;

public class CustomFilterView extends LinearLayout {

    /**
     * Values passed to onTypeCallback: TYPE1 when the first option is tapped, TYPE2 for the
     * second.
     */
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    private TextView tv1, tv2;

    private RelativeLayout rlFilter;
    private TextView tvFilter;

    /**
     * Set only by init; every listener checks it for null, so clicks before init change only the
     * styling.
     */
    private ClickCallback mCallback;

    public interface ClickCallback {
        void onTypeCallback(int type);
        void onFilter(int filter);
    }

    public CustomFilterView(Context context) {
        super(context);
        initView();
    }

    public CustomFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_collect, this, true);
        tv1 = rootView.findViewById(R.id.tv1);
        tv2 = rootView.findViewById(R.id.tv2);

        rlFilter = rootView.findViewById(R.id.rl_filter);
        tvFilter = rootView.findViewById(R.id.tv_filter);

        tv1.setOnClickListener((v) -> {
            initViewStatus(tv1);
            if (mCallback != null) {
                mCallback.onTypeCallback(TYPE1);
            }
        });

        tv2.setOnClickListener((v) -> {
            initViewStatus(tv2);
            if (mCallback != null) {
                mCallback.onTypeCallback(TYPE2);
            }
        });
    }

    /**
     * Resets both options to a transparent background and the neutral text colour, then gives the
     * passed view the themed outline and colour, so exactly one of the two looks selected.
     */
    private void initViewStatus(TextView tv) {
        tv1.setBackgroundResource(R.color.transparent);
        tv1.setTextColor(getContext().getColor(R.color.color_333333));
        tv2.setBackgroundResource(R.color.transparent);
        tv2.setTextColor(getContext().getColor(R.color.color_333333));
        tv.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners12);
        tv.setTextColor(getContext().getColor(R.color.color_theme));
    }


    /**
     * Only organization users get the filter row shown and its click wired; everyone else gets it
     * GONE. The null check returns early when the layout has no such row.
     */
    private void initFilterView() {
        if (rlFilter == null) {
            return;
        }
        if (LoginHelper.isOrgUser()) {
            rlFilter.setVisibility(View.VISIBLE);
            tvFilter.setOnClickListener(v -> {
                showFilterDialog();
            });
        } else {
            rlFilter.setVisibility(View.GONE);
        }
    }

    private void showFilterDialog() {
        // A fresh dialog is built on every click and is anchored below the filter text.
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
        // Passing the current label lets the dialog highlight the option that is already chosen.
        dialog.show(tvFilter.getText().toString());
    }

    public void init(String tv1Text, String tv2Text, ClickCallback callback) {
        this.mCallback = callback;
        tv1.setText(tv1Text);
        tv2.setText(tv2Text);

        // 初始化筛选
        initFilterView();
    }
}
