/*
 * Shows a scrolling list of student names under the title 错题学生, built from a fixed list of 26
 * entries in which several names repeat. The exam analysis screen opens it with no extras, so the
 * list is the same whichever question was tapped. initView sets the title, binds the RecyclerView
 * and then fills it, while initData does nothing.
 */
package com.zennotro.doctor.ui.activity.teacher.exam;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionErrorStudentAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherExamErrorQuestionStudentListActivity extends BaseMvpActivity {

    /**
     * Holds the names in display order. Duplicates are kept, so a repeated name shows up as
     * separate rows.
     */
    private final List<String> list = new ArrayList<>();
    private TeacherQuestionErrorStudentAdapter errorAdapter;

    private RecyclerView recyclerView;

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, TeacherExamErrorQuestionStudentListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_exam_error_question_student_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("错题学生");

        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        list.add("张三");
        list.add("李四");
        list.add("王五");
        list.add("赵六");
        list.add("丽丽");
        list.add("小李");
        list.add("小张");
        list.add("张三");
        list.add("王五");
        list.add("赵六");
        list.add("丽丽");
        list.add("小李");
        list.add("小张");
        list.add("张三");
        list.add("王五");
        list.add("赵六");
        list.add("丽丽");
        list.add("小李");
        list.add("小张");
        list.add("张三");
        list.add("王五");
        list.add("赵六");
        list.add("丽丽");
        list.add("小李");
        list.add("小张");
        list.add("张三");

        errorAdapter = new TeacherQuestionErrorStudentAdapter(list);
        // The layout manager is set alongside the adapter; without one, the RecyclerView lays out
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(errorAdapter);
    }

    @Override
    protected void initData() {

    }
}
