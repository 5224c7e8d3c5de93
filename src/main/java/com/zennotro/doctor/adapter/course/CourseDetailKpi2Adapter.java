/*
 * Lists KPI entries in item_course_detail_kpi2 rows, writing each title into the notice text and
 * styling the action button by row position.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.KpiBean;

import java.util.List;

public class CourseDetailKpi2Adapter extends BaseQuickAdapter<KpiBean, BaseViewHolder> {

    public CourseDetailKpi2Adapter(List<KpiBean> data) {
        super(R.layout.item_course_detail_kpi2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KpiBean item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_notice, item.title);
        TextView tv_view_question = helper.getView(R.id.tv_view_question);
        // The row at layout position 0 gets the grey 查看试题 button, and every later row gets the
        // white-on-gradient 立即进入 button. Layout position counts any header views, so adding a
        // header would change which item counts as first.
        if (position == 0) {
            tv_view_question.setText("查看试题");
            tv_view_question.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_view_question.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        } else {
            tv_view_question.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_view_question.setText("立即进入");
            tv_view_question.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
        }
    }
}
