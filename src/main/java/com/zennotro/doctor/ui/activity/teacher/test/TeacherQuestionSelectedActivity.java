/*
 * Shows selected questions using the question list layout with its filter row and bottom area
 * hidden. The list holds four hard-coded titles in the same checkable adapter. Tapping a row flips
 * its check state as on the select screen, and choiceType is read from the intent.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseQuestionAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionSelectedActivity extends BaseMvpActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<String> resourceList = new ArrayList<>();
    private TeacherCourseQuestionAdapter questionAdapter;

    private int choiceType;
    public static void startActivity(Activity context, int choiceType) {
        Intent intent = new Intent(context, TeacherQuestionSelectedActivity.class);
        intent.putExtra("choiceType", choiceType);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        // 0 when absent; TeacherQuestionSelectActivity passes along the value it received.
        choiceType = getIntent().getIntExtra("choiceType", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("选题");
        // Hiding these two areas removes the filter and save controls of the shared layout, none
        // of which get click listeners here.
        findViewById(R.id.rl_top_filter).setVisibility(View.GONE);
        findViewById(R.id.rl_bottom_area).setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // Four fixed titles, the first four of TeacherQuestionSelectActivity's list, not taken
        // from what was checked there.
        resourceList.add("题目名称护理大称护理大二题库");
        resourceList.add("护腔大二理解局部解剖题库剖题库腔大二大二题腔大二库");
        resourceList.add("口腔大一题口腔大三题库库");
        resourceList.add("口口腔大三题库腔大二题库");

        questionAdapter = new TeacherCourseQuestionAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);

        // Toggle as on the select screen: the state of position i is inverted in the adapter only.
        questionAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            boolean isCheck = questionAdapter.isCheck(i);
            questionAdapter.setCheckStatus(i, !isCheck);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_question_list;
    }

    @Override
    protected void initData() {

    }
}
