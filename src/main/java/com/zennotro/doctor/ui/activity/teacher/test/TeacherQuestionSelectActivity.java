/*
 * Question picking screen over a hard-coded list of 21 question titles in a checkable adapter.
 * Tapping a row flips its check state, and that state lives in the adapter. Chapter, question-type
 * and difficulty views open filter dialogs. The selected-count view opens
 * TeacherQuestionSelectedActivity with the same choiceType. Save only shows a toast. The activity
 * is its own click listener, and onClick dispatches by view id.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherChapterClassHourFilterDialog;
import com.zennotro.doctor.widget.teacher.TeacherQuestionHardFilterDialog;
import com.zennotro.doctor.widget.teacher.TeacherQuestionTypeFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnClickListener lets the five bound views share the single onClick switch.
 */
public class TeacherQuestionSelectActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView tvMajor;
    private TextView tvQuestionType;
    private TextView tvHard;

    private TextView tvChoiceCount;
    private TextView tvSave;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<String> resourceList = new ArrayList<>();
    private TeacherCourseQuestionAdapter questionAdapter;

    private int choiceType;
    public static void startActivity(Activity context, int choiceType) {
        Intent intent = new Intent(context, TeacherQuestionSelectActivity.class);
        intent.putExtra("choiceType", choiceType);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        choiceType = getIntent().getIntExtra("choiceType", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("选题");

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // The field named tvMajor holds the R.id.tv_chapter view, which is what the tv_chapter
        // case in onClick receives.
        tvMajor = findViewById(R.id.tv_chapter);
        tvQuestionType = findViewById(R.id.tv_question_type);
        tvHard = findViewById(R.id.tv_hard);

        tvChoiceCount = findViewById(R.id.tv_choice_count);
        tvSave = findViewById(R.id.tv_save);

        tvMajor.setOnClickListener(this);
        tvQuestionType.setOnClickListener(this);
        tvHard.setOnClickListener(this);

        tvChoiceCount.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter() {
        // Seven entries per block, three blocks, 21 rows in all; the first four are the same
        // titles TeacherQuestionSelectedActivity shows.
        resourceList.add("题目名称护理大称护理大二题库");
        resourceList.add("护腔大二理解局部解剖题库剖题库腔大二大二题腔大二库");
        resourceList.add("口腔大一题口腔大三题库库");
        resourceList.add("口口腔大三题库腔大二题库");
        resourceList.add("口腔大三口腔大三题库题库");
        resourceList.add("解剖题口腔大三题库库");
        resourceList.add("局部解剖护理大一题库题库");

        resourceList.add("护理大一题口腔大三题库库");
        resourceList.add("护理大二题库");
        resourceList.add("口腔口腔大三题库大一题库");
        resourceList.add("口腔大二题库");
        resourceList.add("口腔大三题库");
        resourceList.add("解剖题库");
        resourceList.add("局部解剖题库");

        resourceList.add("护理大一题库");
        resourceList.add("护理大二题库");
        resourceList.add("口腔大一题库");
        resourceList.add("口腔大二题库");
        resourceList.add("口腔大三题库");
        resourceList.add("解剖题库");
        resourceList.add("局部解剖题库");

        questionAdapter = new TeacherCourseQuestionAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);

        questionAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Reads the current state of position i and writes its opposite, so two taps on a row
            // restore it; resourceList itself never changes.
            boolean isCheck = questionAdapter.isCheck(i);
            questionAdapter.setCheckStatus(i, !isCheck);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_chapter:
                new TeacherChapterClassHourFilterDialog(this,tvMajor).show("");
                break;
            case R.id.tv_question_type:
                new TeacherQuestionTypeFilterDialog(this,tvMajor).show("");
                break;
            case R.id.tv_hard:
                new TeacherQuestionHardFilterDialog(this,tvMajor).show("");
                break;

            case R.id.tv_choice_count:
                // Passes choiceType on unchanged, so a type 1 chain from TeacherAddTestActivity
                // arrives there as 1.
                TeacherQuestionSelectedActivity.startActivity(this, choiceType);
                break;
            case R.id.tv_save:
                // Only a toast; no checked state is read or sent anywhere.
                ToastUtil.showShort("保存");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Shared with TeacherQuestionSelectedActivity, which hides this layout's filter row and
        // bottom area.
        return R.layout.activity_teacher_course_question_list;
    }

    @Override
    protected void initData() {

    }
}
