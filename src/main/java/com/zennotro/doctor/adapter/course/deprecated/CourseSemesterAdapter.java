/*
 * Lists course semesters and marks each row as running or ended by its status. Status 1 means
 * running, and every other value, including unknown ones, is shown as ended.
 */
package com.zennotro.doctor.adapter.course.deprecated;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseSemesterBean;

import java.util.List;

@Deprecated
public class CourseSemesterAdapter extends BaseQuickAdapter<CourseSemesterBean, BaseViewHolder> {

    public CourseSemesterAdapter(List<CourseSemesterBean> list) {
        super(R.layout.item_course_semester, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseSemesterBean bean) {
        if(bean == null) {
            return;
        }
        int position = holder.getLayoutPosition();

        RelativeLayout rlCourseSemester = holder.getView(R.id.rl_course_semester);
        TextView tvQiStatus = holder.getView(R.id.tv_qi_status);

        // Both branches set the background, text colour and label together, so a recycled row
        // always takes on the current bean's look; status 0 or 2 gives the grey ended style.
        if(bean.status == 1) {  //正在进行
            rlCourseSemester.setBackgroundResource(R.drawable.bg_theme_stroke_f6f6f6_solid_corners4);
            tvQiStatus.setTextColor(getContext().getColor(R.color.color_4ac292));
            tvQiStatus.setText("正在进行");
        } else {
            rlCourseSemester.setBackgroundResource(R.drawable.bg_e6e6e6_stroke_f6f6f6_solid_corners4);
            tvQiStatus.setTextColor(getContext().getColor(R.color.color_b3b7bf));
            tvQiStatus.setText("已结束");
        }
    }
}
