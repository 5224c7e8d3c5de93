/*
 * Binds each string in the list as the name text of a homework-score row. Null entries return
 * before any view is touched, so a recycled row shows its previous name.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherStudentHomeworkScoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherStudentHomeworkScoreAdapter(List<String> data) {
        super(R.layout.item_teacher_student_homework_score, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();
        TextView tvName = viewHolder.getView(R.id.tv_name);

        tvName.setText(item);
    }
}
