/*
 * Binds each string as the name in a student sign-in row and fills the row's status text with
 * fixed labels. Null entries return early, so a recycled row keeps its earlier content.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherStudentSignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherStudentSignAdapter(List<String> data) {
        super(R.layout.item_teacher_student_sign, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvStatus = viewHolder.getView(R.id.tv_sign_status);

        tvName.setText(item);

        tvStatus.setText("已签到");
        tvStatus.setText("迟到");
        tvStatus.setText("迟到");
    }
}
