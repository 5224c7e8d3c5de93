/*
 * Shows each major name as a single text row and skips null items; there is no selection highlight
 * or click handling here.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherChoiceMajorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeacherChoiceMajorAdapter(List<String> list) {
        super(R.layout.item_teacher_choice_major, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        if (s == null) {
            return;
        }
        int pos = holder.getLayoutPosition();
        holder.setText(R.id.tv_name, s);
    }
}
