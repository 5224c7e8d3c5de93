/*
 * Three-tab switcher used on teacher course pages, with labels chosen by init from one of two type
 * constants. A tap on a tab other than the current one calls selectTab. selectTab records the
 * position, restyles all three tabs so only the chosen one is highlighted, and reports the index
 * to the callback. choiceTabPos is the shared state that both the click guards and selectTab use.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * 目的：老师 我的课程 上面的三个tab视图
 */

public class TeacherThreeTabView extends LinearLayout {

    /**
     * Type values accepted by init: TYPE_HOMEWORK gives the homework/exam/quiz labels and
     * TYPE_STATISTIC_ANALYSIS gives the statistics labels.
     */
    public final static int TYPE_HOMEWORK = 0;
    public final static int TYPE_STATISTIC_ANALYSIS = 1;

    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;

    private int choiceTabPos = 0;//当前选中位置

    private TabClickCallback mCallback;

    public TeacherThreeTabView(Context context) {
        super(context);
        initView();
    }

    public TeacherThreeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherThreeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_three_tab, this, true);
        tvTab1 = view.findViewById(R.id.tv_tab1);
        tvTab2 = view.findViewById(R.id.tv_tab2);
        tvTab3 = view.findViewById(R.id.tv_tab3);

        // Each listener ignores taps on the tab already recorded in choiceTabPos. Because the
        // field starts at 0, tapping the first tab before any selectTab call does nothing, so the
        // host calls selectTab to draw the first highlight.
        tvTab1.setOnClickListener(v -> {
            if (choiceTabPos == 0) {
                return;
            }
            selectTab(0);
        });

        tvTab2.setOnClickListener(v -> {
            if (choiceTabPos == 1) {
                return;
            }
            selectTab(1);
        });

        tvTab3.setOnClickListener(v -> {
            if (choiceTabPos == 2) {
                return;
            }
            selectTab(2);
        });
    }

    /**
     * Public entry that has no same-tab guard, so a host call always restyles and notifies. An
     * index outside 0..2 is still stored and sent to the callback, but no tab is restyled.
     */
    public void selectTab(int index) {
        choiceTabPos = index;
        if (index == 0) {
            initTabView(tvTab1);
        } else if (index == 1) {
            initTabView(tvTab2);
        } else if (index == 2) {
            initTabView(tvTab3);
        }

        if (mCallback != null) {
            mCallback.onSelectTab(index);
        }
    }

    /**
     * All three tabs are reset before the chosen one is styled. Reversing that order would wipe
     * the highlight just applied.
     */
    private void initTabView(TextView textView) {
        tvTab1.setBackgroundResource(R.color.transparent);
        tvTab1.setTextColor(getContext().getColor(R.color.color_666666));
        tvTab2.setBackgroundResource(R.color.transparent);
        tvTab2.setTextColor(getContext().getColor(R.color.color_666666));
        tvTab3.setBackgroundResource(R.color.transparent);
        tvTab3.setTextColor(getContext().getColor(R.color.color_666666));

        textView.setBackgroundResource(R.drawable.base_bg_white_corners4);
        textView.setTextColor(getContext().getColor(R.color.color_theme));
    }

    /**
     * Sets both the labels and the callback. A type other than the two constants leaves the
     * layout's own labels, and a selectTab call made before init notifies no one.
     */
    public void init(int type, TabClickCallback callback) {
        mCallback = callback;

        if (type == TYPE_HOMEWORK) {//老师 我的课程详情 作业(中间上面的tab)
            tvTab1.setText("作业");
            tvTab2.setText("考试");
            tvTab3.setText("随堂测验");
        } else if (type == TYPE_STATISTIC_ANALYSIS) {//老师 我的课程详情 统计报告
            tvTab1.setText("课程信息");
            tvTab2.setText("在线课程完成统计");
            tvTab3.setText("实验报告统计");
        }
    }

    public interface TabClickCallback {
        void onSelectTab(int index);
    }
}
