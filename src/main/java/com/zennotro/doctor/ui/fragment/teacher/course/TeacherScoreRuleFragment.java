/*
 * Binds the four score-rule input fields and reads courseId from the arguments. Nothing is loaded
 * or submitted here, so loadNetData and hideLoading do nothing. The inputs are public fields that
 * stay null until initView has run.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;

/**
 * 讲师——课程详情——成绩规则
 */
public class TeacherScoreRuleFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter> {

    /**
     * Filled from the layout in initView, so code reading these fields before the view is built
     * gets null.
     */
    public EditText etInput1;
    public EditText etInput2;
    public EditText etInput3;
    public EditText etInput4;

    private String courseId;

    private void getIntentValue() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // courseId stays null when the fragment has no arguments or no "courseId" key.
            courseId = bundle.getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        etInput1 = rootView.findViewById(R.id.et_input1);
        etInput2 = rootView.findViewById(R.id.et_input2);
        etInput3 = rootView.findViewById(R.id.et_input3);
        etInput4 = rootView.findViewById(R.id.et_input4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_score_rule;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void hideLoading() {

    }

}
