/*
 * Binds a list of KpiBean items to rows inflated from item_course_detail_kpi, with
 * BaseQuickAdapter calling convert once for each row it shows.
 */
package com.zennotro.doctor.adapter.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.KpiBean;

import java.util.List;

/**
 * 课程详情 -> 讨论专区
 */
public class DiscussFreeAdapter extends BaseQuickAdapter<KpiBean, BaseViewHolder> {
    public DiscussFreeAdapter(List<KpiBean> list) {
        super(R.layout.item_course_detail_kpi, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, KpiBean item) {
        // Null entries in the list are skipped, so a gap in the data leaves the row unbound.
        if (item == null) {
            return;
        }
        int position = holder.getLayoutPosition();
    }
}
