/*
 * Shows a list of plain strings as exam question rows, writing each string into the row's name
 * text view.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * Describe: 教师端 考试题目 适配器
 */
public class TeacherQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherQuestionAdapter(List<String> list) {
        super(R.layout.item_teacher_question, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry leaves the row's views unchanged.
        if (item == null) {
            return;
        }
        TextView title = (TextView) helper.getView(R.id.tv_name);
        title.setText(item);

    }
}
