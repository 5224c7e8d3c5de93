/*
 * Supplies the fragment_teacher_statistic_report_read_over_result layout and nothing else. Its
 * initView and loadNetData overrides are empty, and hideLoading is not overridden here.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.study.StudyPresenter;

/**
 * 教师端 - 课程-实验报告 已经批阅结果页面
 */

public class TeacherStudentReportReadOverResultFragment extends BaseMvpFragment<StudyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_statistic_report_read_over_result;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void loadNetData() {

    }
}
