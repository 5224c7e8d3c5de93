/*
 * Shows offline classroom entries grouped by date: each row prints the date string and hosts a
 * nested vertical list of that date's tasks, bound by TeacherCourseOfflineClassroomChildAdapter.
 * Tapping any task opens the offline classroom screen by casting the adapter's context to
 * Activity, so the list must live in an Activity context.
 */
package com.zennotro.doctor.adapter.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherOfflineClassroomActivity;

import java.util.List;

/**
 * 教师课程信息 线下课堂页面 adapter
 */
public class TeacherCourseOfflineClassroomAdapter extends BaseQuickAdapter<TeacherOfflineClassroomBean, BaseViewHolder> {
    private ExamClickCallback callback;

    public TeacherCourseOfflineClassroomAdapter(List<TeacherOfflineClassroomBean> data) {
        super(R.layout.item_teacher_offline_classroom2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherOfflineClassroomBean item) {
        if (item == null) {
            return;
        }

        int position = helper.getLayoutPosition();
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(item.getDateStr());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // A new child adapter and layout manager are built on each bind, so a recycled row never
        // keeps the previous date's tasks.
        TeacherCourseOfflineClassroomChildAdapter adapter = new TeacherCourseOfflineClassroomChildAdapter(item.tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped task's position is not passed on; every task opens the same screen.
                TeacherOfflineClassroomActivity.startActivity((Activity) getContext());
            }
        });
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports an exam by its row position.
     */
    public interface ExamClickCallback {
        void onExamClick(int position);
    }
}
