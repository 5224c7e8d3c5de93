/*
 * Binds each string in the list to the name text of a report-student row. Null entries return
 * early, so a recycled row keeps whatever text it last showed.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class TeacherStatisticReportStudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherStatisticReportStudentAdapter(List<String> data) {
        super(R.layout.item_teacher_statistic_report_student, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();
        viewHolder.setText(R.id.tv_name, item);
    }
}
