/*
 * Lists question libraries from a hard-coded list of 21 names, which is seven names repeated three
 * times. A major filter view opens TeacherMajorFilterDialog. Tapping any row opens
 * TeacherQuestionSelectActivity with the choiceType this screen received, and the tapped position
 * plays no part.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseQuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.widget.teacher.TeacherMajorFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionLibSelectActivity extends BaseMvpActivity {

    private TextView tvMajor;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Backs the adapter; filled once by initAdapter from initView, so a second initAdapter call
     * would append another 21 entries.
     */
    private final List<String> resourceList = new ArrayList<>();
    private TeacherCourseQuestionLibAdapter questionLibAdapter;

    private int choiceType;
    public static void startActivity(Activity context, int choiceType) {
        Intent intent = new Intent(context, TeacherQuestionLibSelectActivity.class);
        intent.putExtra("choiceType", choiceType);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        // 0 when absent; arriving from TeacherAddTestActivity it is 1.
        choiceType = getIntent().getIntExtra("choiceType", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("选题");

        tvMajor = findViewById(R.id.tv_major);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // The dialog is given tvMajor itself, and a new dialog is built on every tap.
        tvMajor.setOnClickListener(v -> new TeacherMajorFilterDialog(this, tvMajor).show(""));

        initAdapter();
    }

    private void initAdapter() {
        resourceList.add("护理大一题库");
        resourceList.add("护理大二题库");
        resourceList.add("口腔大一题库");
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

        resourceList.add("护理大一题库");
        resourceList.add("护理大二题库");
        resourceList.add("口腔大一题库");
        resourceList.add("口腔大二题库");
        resourceList.add("口腔大三题库");
        resourceList.add("解剖题库");
        resourceList.add("局部解剖题库");

        // The adapter is built over this same list instance, so it shows all 21 rows in insertion
        // order.
        questionLibAdapter = new TeacherCourseQuestionLibAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionLibAdapter);

        questionLibAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i is ignored: every row opens the same screen with the same choiceType.
                TeacherQuestionSelectActivity.startActivity(TeacherQuestionLibSelectActivity.this, choiceType);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_question_lib_list;
    }

    @Override
    protected void initData() {

    }
}
