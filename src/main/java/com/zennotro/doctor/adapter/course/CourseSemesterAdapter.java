/*
 * Shows course semester entries in item_course_semester rows, styling each one by its status.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseSemesterBean;

import java.util.List;

public class CourseSemesterAdapter extends BaseQuickAdapter<CourseSemesterBean, BaseViewHolder> {

    public CourseSemesterAdapter(List<CourseSemesterBean> data) {
        super(R.layout.item_course_semester, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSemesterBean item) {
        if (item == null) {
            return;
        }
        final int position = helper.getLayoutPosition();
        RelativeLayout rlCourseSemester = helper.getView(R.id.rl_course_semester);
        TextView tvQiStatus = helper.getView(R.id.tv_qi_status);
        // Status 1 marks a running semester with the theme-stroke background, color_4ac292 text
        // and 正在进行. Every other status value, including 0 or unexpected codes, falls to the ended
        // style with 已结束. Both branches set background, color and text, so a recycled row never
        // keeps the other style.
        if (item.status == 1) {
            rlCourseSemester.setBackgroundResource(R.drawable.bg_theme_stroke_f6f6f6_solid_corners4);
            tvQiStatus.setTextColor(getContext().getResources().getColor(R.color.color_4ac292));
            tvQiStatus.setText("正在进行");
        } else {
            rlCourseSemester.setBackgroundResource(R.drawable.bg_e6e6e6_stroke_f6f6f6_solid_corners4);
            tvQiStatus.setTextColor(getContext().getResources().getColor(R.color.color_b3b7bf));
            tvQiStatus.setText("已结束");
        }
    }
}
