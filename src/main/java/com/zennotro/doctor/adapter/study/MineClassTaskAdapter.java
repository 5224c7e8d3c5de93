/*
 * Binds task rows for a class, choosing the layout from one status value that is shared by all
 * rows and set through setStatus. Status 0 shows the icon and the course name. Any other value
 * hides the icon, shows the task-time view and puts a fixed task-name text in place.
 */
package com.zennotro.doctor.adapter.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;

import java.util.List;

/**
 * 我的课程 课前 课上 课后任务
 */
public class MineClassTaskAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public MineClassTaskAdapter(List<CourseBean> data) {
        super(R.layout.item_mine_class_task, data);
    }

    /**
     * Starts at 0. setStatus only stores the value, so rows already on screen keep their old
     * layout until they are rebound, for example after notifyDataSetChanged.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = baseViewHolder.getLayoutPosition();

        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        TextView tvTaskTime = baseViewHolder.getView(R.id.tv_task_time);
        if (status == 0) {
            ivIcon.setVisibility(View.VISIBLE);
            tvTaskTime.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_task_name, item.name);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvTaskTime.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_task_name, "课前-任务名称");
        }
    }
}
