/*
 * Shows each exam statistics row's string as its name. The callback interface declares an exam tap
 * and a view-result action, both keyed by row position. setCallback stores the receiver, while
 * convert itself attaches no listeners.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 教师课程信息 考试统计 adapter
 */
public class TeacherCourseStatisticExamAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ExamClickCallback callback;

    public TeacherCourseStatisticExamAdapter(List<String> data) {
        super(R.layout.item_teacher_statistic_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item);
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    public interface ExamClickCallback {
        void onExamClick(int position);

        void onViewerExamResult(int position);
    }
}
