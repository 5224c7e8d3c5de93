/*
 * Text area where a teacher writes the explanation of a question, inflated from its layout. The
 * host reads the current input through getAnalysis.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennotro.doctor.R;

/**
 * 目的：老师 试题页面 题目解析
 */

public class QuestionAnalysisView extends LinearLayout {

    private EditText etInputAnalysis;

    public QuestionAnalysisView(Context context) {
        super(context);
        initView();
    }

    public QuestionAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_question_analysis, this, true);
        etInputAnalysis = view.findViewById(R.id.et_input_analysis);

    }

    /**
     * Returns an empty string rather than null if the field was not found, otherwise whatever text
     * is typed now.
     */
    public String getAnalysis() {
        if (etInputAnalysis == null) {
            return "";
        }

        return etInputAnalysis.getText().toString();
    }
}
