/*
 * Binds each courseware entry's name into a label, and styles the label by whether that entry is
 * the one chosen for study. The caller owns the list and decides which entry has isChoiceStudy
 * set.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;

import java.util.List;

public class CoursewareNameAdapter extends BaseQuickAdapter<CoursewareBean, BaseViewHolder> {

    public CoursewareNameAdapter(List<CoursewareBean> list) {
        super(R.layout.item_courseware_name, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoursewareBean bean) {
        if(bean == null) {
            return;
        }
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(bean.name);

        // Both branches set the background and the text colour together, so a recycled label never
        // keeps the look of the other state.
        if(bean.isChoiceStudy) {
            tvName.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvName.setBackgroundResource(R.drawable.bg_white_corners6);
            tvName.setTextColor(getContext().getColor(R.color.color_666666));
        }
    }
}
