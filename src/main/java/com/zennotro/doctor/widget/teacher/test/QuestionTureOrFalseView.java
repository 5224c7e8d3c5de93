/*
 * True/false answer picker for a question, with two labels whose leading icons mark the current
 * choice. Each tap stores the answer in answerIsTure and swaps the two icons, and the host reads
 * the answer through isAnswerIsTure.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * 目的：老师 试题页面 判断题
 */

public class QuestionTureOrFalseView extends LinearLayout {

    /**
     * Field initializers run after super() and before initView, so the view starts with True
     * marked.
     */
    private boolean answerIsTure = true;

    public QuestionTureOrFalseView(Context context) {
        super(context);
        initView();
    }

    public QuestionTureOrFalseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionTureOrFalseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_question_ture_false, this, true);
        TextView tvTrue = view.findViewById(R.id.tv_true);
        TextView tvFalse = view.findViewById(R.id.tv_false);

        if (answerIsTure) {
            // icon_choice_3 marks the chosen label and icon_choice_1 the other; every branch below
            // sets both icons so the two never show the same state.
            tvTrue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            tvFalse.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        } else {
            tvTrue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvFalse.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        }

        tvTrue.setOnClickListener(v -> {
            answerIsTure = true;
            tvTrue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            tvFalse.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        });

        tvFalse.setOnClickListener(v -> {
            answerIsTure = false;
            tvTrue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvFalse.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        });
    }

    /**
     * Reflects the last tap, or true if the user never tapped.
     */
    public boolean isAnswerIsTure() {
        return answerIsTure;
    }
}
