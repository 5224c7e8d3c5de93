/*
 * Shows class record rows in one of two modes. A flag switches the source fields and the time
 * label between prepared classroom sessions and published tasks.
 */
package com.zennotro.doctor.adapter.study;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.classroom.ClassTaskBean;

import java.util.List;

public class ClassRecordAdapter extends BaseQuickAdapter<ClassTaskBean, BaseViewHolder> {

    /**
     * Read on each bind, so set it before data is shown or refresh the list after changing it.
     */
    public boolean isClassCloud;

    public ClassRecordAdapter(List<ClassTaskBean> data) {
        super(R.layout.item_course_class_record, data);
    }

    public void setClassCloud(boolean classCloud) {
        isClassCloud = classCloud;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassTaskBean item) {
        if (item == null) {
            return;
        }

        // True shows `prepareName` with the start time; false shows `taskName` with the task time.
        if (isClassCloud) {
            holder.setText(R.id.tv_name, item.prepareName);
            holder.setText(R.id.tv_time, "上课时间：" + item.getStartTime());
        } else {
            holder.setText(R.id.tv_name, item.taskName);
            holder.setText(R.id.tv_time, "发布时间：" + item.getTaskTime());
        }
    }

}
