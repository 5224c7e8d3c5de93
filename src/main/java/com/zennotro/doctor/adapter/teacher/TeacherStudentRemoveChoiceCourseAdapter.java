/*
 * Shows course names as tiles, any number of which can be selected at once. Selection lives in the
 * public map keyed by adapter position. setCurrPos flips one entry and redraws, and convert styles
 * each row from its entry.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherStudentRemoveChoiceCourseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * A position absent from the map counts as unselected. Because the keys are positions,
     * inserting or removing items moves the selections onto other names.
     */
    public final Map<Integer, Boolean> map = new HashMap<>();

    public TeacherStudentRemoveChoiceCourseAdapter(List<String> data) {
        super(R.layout.item_teacher_remove_student_choice_course, data);
    }

    /**
     * A missing or false entry becomes true, and a true entry becomes false. For example, the
     * first call with 2 selects row 2 and a second call deselects it. notifyDataSetChanged then
     * rebinds every row.
     */
    public void setCurrPos(int currPos) {
        Boolean b = map.get(currPos);
        if (b == null || !b) {
            map.put(currPos, true);
        } else {
            map.put(currPos, false);
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();
        RelativeLayout rlChoice = viewHolder.getView(R.id.rl_choice);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        ImageView iv = viewHolder.getView(R.id.iv);

        tvName.setText(item);

        // The null check treats unseen positions as unselected and avoids unboxing null.
        Boolean b = map.get(pos);
        if (b != null && b) {
            rlChoice.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners8);
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
            iv.setVisibility(View.VISIBLE);
        } else {
            rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
            iv.setVisibility(View.GONE);
        }
    }
}
