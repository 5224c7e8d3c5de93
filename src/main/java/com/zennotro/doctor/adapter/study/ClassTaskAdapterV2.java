/*
 * Binds course task rows: a title, a completion badge, and an icon chosen by the task's `type`.
 * For `type` 32, a second code, `echo`, picks the icon instead. The icon is cleared at the start
 * of each bind, so any branch that sets nothing leaves it blank.
 */
package com.zennotro.doctor.adapter.study;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.TaskDetailBean;

import java.util.List;

public class ClassTaskAdapterV2 extends BaseQuickAdapter<TaskDetailBean.TaskBean, BaseViewHolder> {

    public ClassTaskAdapterV2(List<TaskDetailBean.TaskBean> data) {
        super(R.layout.item_mine_class_task2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskDetailBean.TaskBean item) {
        if (item == null) {
            return;
        }

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        // Clears the icon left over from the row this view last showed. Types 4 and unknown types,
        // and `echo` values -1, 7 or unlisted values, rely on this to show no icon.
        ivIcon.setImageDrawable(null);
        TextView tvTaskName = holder.getView(R.id.tv_task_name);
        TextView tvTaskStatus = holder.getView(R.id.tv_task_status);

        tvTaskName.setText(item.title);

        // Only 0 counts as incomplete; any other value shows the completed badge.
        if (item.taskCompletion == 0) { // 未完成
            tvTaskStatus.setText("去完成");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_theme));
        } else { // 已完成
            tvTaskStatus.setText("已完成");
            tvTaskStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);
            tvTaskStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
        }

        // Type codes are tested as exact values (1, 2, 4, 8, 16, 32), so combined values such as 3
        // match no branch and show no icon.
        if (item.type == 1) {
            ivIcon.setImageResource(R.mipmap.icon_task_courseware_note);
        } else if (item.type == 2) {
            ivIcon.setImageResource(R.mipmap.icon_task_courseware_test1);
        } else if (item.type == 4) {
            // 不设置图标
        } else if (item.type == 8) {
            ivIcon.setImageResource(R.mipmap.icon_task_courseware_slide2);
        } else if (item.type == 16) {
            ivIcon.setImageResource(R.mipmap.icon_task_courseware_slide);
        } else if (item.type == 32) {
            // When `echo` is null the bind stops here, after the title and badge are already set
            // and the icon is cleared. Otherwise `echo` is compared by unboxing against each
            // listed code; for example, 1 and 3 both get the video icon, while 16 gets the second
            // video icon.
            if (item.echo == null) {
                return;
            }

            // 按源类型设置图标
            if (item.echo == -1) {
                // 不设置图标
            } else if (item.echo == 1 || item.echo == 3) { // 视频
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_video);
            } else if (item.echo == 16) { // 视频
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_video2);
            } else if (item.echo == 2) { // 课件
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_ppt);
            } else if (item.echo == 4 || item.echo == 5 || item.echo == 6) { // 试题
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_test);
            } else if (item.echo == 7) {
                // 不设置图标
            } else if (item.echo == 8) { // 笔记
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_note);
            } else if (item.echo == 32) {
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_slide2);
            } else if (item.echo == 48) {
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_slide);
            } else if (item.echo == 64) {
                ivIcon.setImageResource(R.mipmap.icon_task_courseware_test2);
            }
        }
    }

}
