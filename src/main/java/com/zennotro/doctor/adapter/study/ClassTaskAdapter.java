/*
 * Binds class task rows whose look depends on per-item status codes and on two adapter-wide
 * settings. `taskStatus` picks the status label text and its color scheme. `classStatus` decides
 * whether a row shows a type icon or a time line. `hasEndTime` adds a deadline suffix to that time
 * line. Both settings are plain fields read during each bind, so they must be set before rows are
 * bound.
 */
package com.zennotro.doctor.adapter.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.classroom.ClassTaskBean;

import java.util.List;

public class ClassTaskAdapter extends BaseQuickAdapter<ClassTaskBean, BaseViewHolder> {

    /**
     * Only the value 2 is checked; any other value, including the default 0, takes the time-line
     * layout.
     */
    private int classStatus;
    /**
     * When true, the time line gets a "截止" suffix.
     */
    private boolean hasEndTime;

    public ClassTaskAdapter(List<ClassTaskBean> data) {
        super(R.layout.item_mine_class_task, data);
    }

    public void setStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public void setHasEndTime(boolean hasEndTime) {
        this.hasEndTime = hasEndTime;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassTaskBean item) {
        if (item == null) {
            return;
        }

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTaskTime = holder.getView(R.id.tv_task_time);
        TextView tvTaskStatus = holder.getView(R.id.tv_task_status);

        // Codes 0 and 10 share the same label. Any code not listed here (for example 4) leaves the
        // label's text, background and color as the inflated or recycled view already had them.
        if (item.taskStatus == 0 || item.taskStatus == 10) {
            tvTaskStatus.setText("未完成");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_theme));
        } else if (item.taskStatus == 1) {
            tvTaskStatus.setText("已签到");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
        } else if (item.taskStatus == 2) {
            tvTaskStatus.setText("迟到");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_f98354_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_f98354));
        } else if (item.taskStatus == 3) {
            tvTaskStatus.setText("旷课");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_fd551d_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
        } else if (item.taskStatus == 11) {
            tvTaskStatus.setText("已完成");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
        }

        // Switches between two layouts: icon visible with time hidden, or icon hidden with time
        // visible. Visibility is set in both branches so that recycled rows do not keep the other
        // mode's state.
        if (classStatus == 2) {
            ivIcon.setVisibility(View.VISIBLE);

            // Types 1, 2 and 3 get their own icons; every other type, including 0, falls back to
            // the courseware icon.
            if (item.taskType == 1) {
                ivIcon.setImageResource(R.mipmap.icon_class_task_sign);
            } else if (item.taskType == 2) {
                ivIcon.setImageResource(R.mipmap.icon_class_task_test);
            } else if (item.taskType == 3) {
                ivIcon.setImageResource(R.mipmap.icon_class_task_discuss);
            } else {
                ivIcon.setImageResource(R.mipmap.icon_class_task_courseware);
            }

            tvTaskTime.setVisibility(View.GONE);

            holder.setText(R.id.tv_task_name, item.taskName);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvTaskTime.setVisibility(View.VISIBLE);

            // For example, a task time of "05-01 18:00" is shown as "05-01 18:00截止" when this flag
            // is set.
            if (hasEndTime) {
                tvTaskTime.setText(item.getTaskTime() + "截止");
            } else {
                tvTaskTime.setText(item.getTaskTime());
            }

            holder.setText(R.id.tv_task_name, item.taskName);
        }
    }

}
