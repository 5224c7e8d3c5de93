/*
 * Fills each courseware row with its name and its count. The count is joined to an empty string so
 * setText gets text, not a number it would read as a resource ID.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.CoursewareDataBean;

import java.util.List;

/**
 * 课件资料adapter
 */
public class TeacherCoursewareDataAdapter extends BaseQuickAdapter<CoursewareDataBean, BaseViewHolder> {

    public TeacherCoursewareDataAdapter(List<CoursewareDataBean> data) {
        super(R.layout.item_teacher_courseware_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursewareDataBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_title, item.coursewareName);
        helper.setText(R.id.tv_count, item.coursewareCount + "");
    }
}
