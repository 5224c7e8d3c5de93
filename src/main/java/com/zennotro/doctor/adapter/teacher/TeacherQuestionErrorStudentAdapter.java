/*
 * Shows a list of strings as numbered rows in the student error item layout. The number comes from
 * the row position and the text from the string.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * Describe: 教师端 学生试题错误项 适配器
 */
public class TeacherQuestionErrorStudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherQuestionErrorStudentAdapter(List<String> list) {
        super(R.layout.item_teacher_question_error_student, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        TextView tvNo = (TextView) helper.getView(R.id.tv_no);
        // The sum is joined to an empty string so that TextView.setText receives text and not an
        // int resource id; the first row reads 1.
        tvNo.setText("" + (position + 1));

        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item);

    }
}
