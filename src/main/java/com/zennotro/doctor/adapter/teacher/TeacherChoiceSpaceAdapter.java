/*
 * Shows distance options as chips with a meter unit appended, so 500 is shown as "500米", and
 * styles the row at currPos as selected with the theme color and an outlined background.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherChoiceSpaceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * -1 leaves every chip unselected until setCurrPos is called, and setCurrPos redraws all rows.
     */
    private int currPos = -1;

    public TeacherChoiceSpaceAdapter(List<Integer> list) {
        super(R.layout.item_teacher_choice_space, list);
    }

    public void setCurrPos(int currPos) {
        this.currPos = currPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer integer) {
        if (integer == null) {
            return;
        }
        int pos = holder.getLayoutPosition();
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(integer + "米");
        if (pos == currPos) {
            // 选中状态
            tv_name.setTextColor(getContext().getColor(R.color.color_theme));
            tv_name.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        } else {
            // Both the color and the background are reset here, because a recycled view may still
            // carry the selected style.
            tv_name.setTextColor(getContext().getColor(R.color.color_333333));
            tv_name.setBackgroundResource(R.drawable.bg_f5f8fb_corners100);
        }
    }
}
