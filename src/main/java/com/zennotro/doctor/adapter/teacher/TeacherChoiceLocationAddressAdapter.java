/*
 * Lists address strings, coloring the row at currPos with the theme color and the rest grey;
 * setCurrPos moves the highlight and redraws all rows.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 选择定位地址
 */
public class TeacherChoiceLocationAddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starting at 0 means the first address is highlighted before any choice is made, unlike the
     * -1 default used for class selection.
     */
    private int currPos = 0;

    public TeacherChoiceLocationAddressAdapter(List<String> list) {
        super(R.layout.item_teacher_select_location_address, list);
    }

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
