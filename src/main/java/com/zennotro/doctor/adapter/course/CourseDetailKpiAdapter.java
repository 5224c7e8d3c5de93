/*
 * Binds KPI entries like CourseDetailKpi2Adapter does, but uses the item_course_detail_kpi layout
 * and writes the title into tv_name.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.KpiBean;

import java.util.List;

public class CourseDetailKpiAdapter extends BaseQuickAdapter<KpiBean,BaseViewHolder> {


    public CourseDetailKpiAdapter(List<KpiBean> data) {
        super(R.layout.item_course_detail_kpi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KpiBean item) {
        if(item==null){
            return;
        }
        int position=helper.getLayoutPosition();
        helper.setText(R.id.tv_name,item.title);
        TextView tv_view_question=helper.getView(R.id.tv_view_question);
        // Only layout position 0 gets the grey 查看试题 style, and every other row gets white 立即进入
        // text on the gradient background. Because layout position includes header views, a header
        // would shift this rule off the first item.
        if (position==0) {
            tv_view_question.setText("查看试题");
            tv_view_question.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_view_question.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        }else{
            tv_view_question.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_view_question.setText("立即进入");
            tv_view_question.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
        }
    }
}
