/*
 * Shows each chapter name as a plain text row and skips null items; the rows have no selection
 * state or click handling of their own.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherChapterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TeacherChapterAdapter(List<String> list) {
        super(R.layout.item_teacher_chapter, list);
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
