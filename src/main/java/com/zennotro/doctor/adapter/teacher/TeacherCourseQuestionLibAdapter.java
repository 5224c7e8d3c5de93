/*
 * Shows each question bank entry's string as its name. A null entry returns early, so the recycled
 * row keeps its previous text.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 教师课程信息 题库 adapter
 */
public class TeacherCourseQuestionLibAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherCourseQuestionLibAdapter(List<String> data) {
        super(R.layout.item_teacher_course_question_lib, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item);
    }
}
