/*
 * Question content form with a type picker, a difficulty picker and a text input. Each picker
 * hides the keyboard and opens its bottom dialog. The level chosen there is only echoed in a toast
 * and is not kept in this view. init stores a StudentSearchCallback for the host.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;

/**
 * 目的：老师 试题页面 题目内容
 */

public class QuestionContentView extends LinearLayout {

    private TextView tvQuestionType;//选题型

    private TextView tvQuestionHard;

    private EditText etInputContent;

    private StudentSearchCallback callback;

    public QuestionContentView(Context context) {
        super(context);
        initView();
    }

    public QuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_question_content, this, true);
        tvQuestionType = view.findViewById(R.id.tv_question_type);
        tvQuestionHard = view.findViewById(R.id.tv_question_hard);
        etInputContent = view.findViewById(R.id.et_input_content);

        tvQuestionType.setOnClickListener(v -> {
            // Both listeners cast the context to Activity, so this view has to live in an
            // Activity.
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            ToastUtil.showShort("题型选择");
            // A new dialog is built on every tap, so selections made in an earlier dialog instance
            // are not carried over.
            QuestionTypeChoiceDialog dialog = new QuestionTypeChoiceDialog(getContext(), R.style.dialog);
            dialog.setCallback(hardLevel -> {
                ToastUtil.showShort("hardLevel=" + hardLevel);
            });
            dialog.show();
        });

        tvQuestionHard.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());

            QuestionHardChoiceDialog dialog = new QuestionHardChoiceDialog(getContext(), R.style.dialog);
            dialog.setCallback(hardLevel -> {
                ToastUtil.showShort("hardLevel=" + hardLevel);
            });
            dialog.show();
        });
    }

    /**
     * Only stores the reference; the shown listeners report through toasts rather than through
     * this callback.
     */
    public void init(StudentSearchCallback callback) {
        this.callback = callback;
    }

    public interface StudentSearchCallback {
        void onMajorClick();

        void onClassClick();

        void onSearch(String key);
    }


}
