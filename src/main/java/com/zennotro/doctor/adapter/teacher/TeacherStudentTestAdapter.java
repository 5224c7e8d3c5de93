/*
 * Binds each string in the list as the name text of a student test row. Null entries return before
 * binding, so a recycled row keeps its earlier name.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherStudentTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherStudentTestAdapter(List<String> data) {
        super(R.layout.item_teacher_student_test, data);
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
