/*
 * Lists class names and colors the row at currPos with the theme color and every other row grey,
 * so the owner marks the chosen class by calling setCurrPos.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 切换班级
 */
public class TeacherChangeClassAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is highlighted until setCurrPos is called.
     */
    private int currPos = -1;
    public TeacherChangeClassAdapter(List<String> list) {
        super(R.layout.item_teacher_change_class, list);
    }

    /**
     * Redraws every row so that both the old and the new selection update.
     */
    public void setCurrPos(int currPos) {
        this.currPos = currPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        if (s == null) {
            return;
        }
        int pos = holder.getLayoutPosition();
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(s);
        if (pos == currPos) {
            tv_name.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tv_name.setTextColor(getContext().getColor(R.color.color_999999));
        }
    }
}
