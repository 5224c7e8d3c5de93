/*
 * Supplies the fragment_teacher_statistic_report_detail layout and nothing else. Its initView,
 * loadNetData and hideLoading overrides are empty, so it binds no views, loads no data and clears
 * no loading state.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.study.StudyPresenter;

/**
 * 教师端 - 课程-实验报告 详情
 */

public class TeacherStudentReportDetailFragment extends BaseMvpFragment<StudyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_statistic_report_detail;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void hideLoading() {

    }
}
