/*
 * Single-choice list of major names. The row at selectPos gets the theme background and theme text
 * color, and every other row gets white with dark text. setSelectPos moves the highlight and
 * redraws all rows.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 专业选择
 */
public class TeacherMajorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any call; a value outside the list
     * highlights no row.
     */
    private int selectPos = 0;

    public TeacherMajorAdapter(List<String> data) {
        super(R.layout.item_teacher_major_select, data);
    }

    public void setSelectPos(int pos) {
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tv_name);
        // For example, with selectPos 2 only the third row is highlighted, and rebinding row 0
        // sets it back to white.
        if (selectPos == position) {
            tvName.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvName.setBackgroundResource(R.color.white);
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
        }
        tvName.setText(item);
    }
}
