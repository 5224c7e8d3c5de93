/*
 * Screen for creating a question: it reads a choice type from the launching intent, binds four
 * question editor widgets from the layout, and wires two bottom buttons that each show a short
 * toast message when tapped.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.test.QuestionAnalysisView;
import com.zennotro.doctor.widget.teacher.test.QuestionContentView;
import com.zennotro.doctor.widget.teacher.test.QuestionOptionView;
import com.zennotro.doctor.widget.teacher.test.QuestionTureOrFalseView;

/**
 * <p>
 * 描述：创建题目
 */
public class TeacherQuestionSelfCreateActivity extends BaseMvpActivity {
    /**
     * Question type passed in by startActivity under the "choiceType" key; it is 0 when the intent
     * carries no such extra.
     */
    private int choiceType;
    private QuestionContentView contentView;
    private QuestionOptionView optionView;
    private QuestionTureOrFalseView tureOrFalseView;
    private QuestionAnalysisView analysisView;

    /**
     * The extra key written here must match the one read in getIntentValue, or choiceType silently
     * falls back to 0.
     */
    public static void startActivity(Activity activity, int choiceType) {
        Intent intent = new Intent(activity, TeacherQuestionSelfCreateActivity.class);
        intent.putExtra("choiceType", choiceType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_question_self_create;
    }

    @Override
    protected void initData() {

    }

    private void getIntentValue() {
        Intent intent = getIntent();
        choiceType = intent.getIntExtra("choiceType", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        // choiceType is filled only by this call, so it has to run before any code in initView
        // reads it.
        getIntentValue();
        titleBar.initHead("创建题目");
        // Each id must exist in the layout returned by getLayoutId, otherwise findViewById returns
        // null and the field stays null.
        contentView = findViewById(R.id.contentView);
        optionView = findViewById(R.id.optionView);
        tureOrFalseView = findViewById(R.id.tureOrFalseView);
        analysisView = findViewById(R.id.analysisView);

        findViewById(R.id.tv_save2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort("save and next");
            }
        });

        findViewById(R.id.tv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort("save t");
            }
        });

    }


}
