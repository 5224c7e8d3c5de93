/*
 * Binds one offline class task row: the task name, a status badge from taskStatus, the release
 * day, practice progress, a sign-in area and two buttons that forward to the shared callback. The
 * sign-in area appears only when hasSignTask() is true, and getStudentSignStatus() then picks the
 * status label and the button's text and style. The detail button is wired on every bind, while
 * the sign button is wired only when the row has a sign-in task.
 */
package com.zennotro.doctor.adapter.study.college;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;

import java.util.List;

/**
 * 线下课堂（某天有多个任务的子adapter）
 */
public class CourseOfflineClassroomChildAdapter extends BaseQuickAdapter<OfflineClassroomBean.TaskBean, BaseViewHolder> {

    private CourseOfflineClassroomAdapter.ClickCallback callback;

    public CourseOfflineClassroomChildAdapter(List<OfflineClassroomBean.TaskBean> list) {
        super(R.layout.item_learn_offline_classroom_child, list);
    }

    public void setCallback(CourseOfflineClassroomAdapter.ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineClassroomBean.TaskBean bean) {
        if (bean == null) {
            return;
        }

        helper.setText(R.id.tv_name, bean.taskName);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvEnd = helper.getView(R.id.tv_time_end);
        // The end time is hidden at the start of each bind and shown again only for ended tasks,
        // so a recycled row from an ended task does not keep it.
        tvEnd.setVisibility(View.GONE);

        /*
            任务状态
            2进行中 3已结束 其余未开始
         */
        if(bean.taskStatus != null && bean.taskStatus == 2) {
            tvStatus.setText("进行中");
            tvStatus.setBackgroundResource(R.color.color_4fc4cf);
        } else if(bean.taskStatus != null && bean.taskStatus == 3) {
            tvStatus.setText("已结束");
            tvStatus.setBackgroundResource(R.color.color_bcc1cb);
            tvEnd.setVisibility(View.VISIBLE);
            tvEnd.setText(bean.getTimeEnd());
        } else {
            tvStatus.setText("未开始");
            tvStatus.setBackgroundResource(R.color.color_bcc1cb);
        }

        TextView tvDay = helper.getView(R.id.tv_day);
        // The day number from getReleaseTime() gets a day suffix.
        tvDay.setText(bean.getReleaseTime() + "日");

        TextView tvCompleteCount = helper.getView(R.id.tv_complete_count);
        // Progress reads done over total, for example practiceDone 3 and practiceTotal 5 show as
        // 3/5 after the label.
        tvCompleteCount.setText("练习完成程度：" + bean.practiceDone + "/" + bean.practiceTotal);

        LinearLayout llSign = helper.getView(R.id.ll_sign);
        TextView tvSignStatus = helper.getView(R.id.tv_sign_status);
        TextView tvSign = helper.getView(R.id.tv_sign_in);
        if(!bean.hasSignTask()) {
            // INVISIBLE keeps the sign area's space in the layout, while the sign button is
            // removed with GONE.
            llSign.setVisibility(View.INVISIBLE);
            tvSign.setVisibility(View.GONE);
        } else {
            llSign.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
            // Status 0 shows a go-sign-in button in theme colours; statuses 1, 2 and 3 all show a
            // sign-in detail button and differ only in the status label and its colour.
            if(bean.getStudentSignStatus() == 0) {
                tvSignStatus.setText("未签到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_999999));
                tvSign.setText("去签到");
                tvSign.setTextColor(getContext().getColor(R.color.color_theme));
                tvSign.setBackgroundResource(R.drawable.bg_theme_stroke_corners30);
            } else if(bean.getStudentSignStatus() == 1) {
                tvSignStatus.setText("已签到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_4fc4cf));
                tvSign.setText("签到详情");
                tvSign.setTextColor(getContext().getColor(R.color.color_333333));
                tvSign.setBackgroundResource(R.drawable.bg_b3b7bf_stroke_corners30);
            } else if(bean.getStudentSignStatus() == 2) {
                tvSignStatus.setText("迟到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_theme));
                tvSign.setText("签到详情");
                tvSign.setTextColor(getContext().getColor(R.color.color_333333));
                tvSign.setBackgroundResource(R.drawable.bg_b3b7bf_stroke_corners30);
            } else if(bean.getStudentSignStatus() == 3) {
                tvSignStatus.setText("旷课");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
                tvSign.setText("签到详情");
                tvSign.setTextColor(getContext().getColor(R.color.color_333333));
                tvSign.setBackgroundResource(R.drawable.bg_b3b7bf_stroke_corners30);
            }
            // The sign listener is attached only in this branch; rows without a sign task keep the
            // button GONE, so it cannot be tapped.
            tvSign.setOnClickListener(v -> {
                if(callback != null) {
                    callback.onSignClick(bean);
                }
            });
        }

        TextView tvTaskDetail = helper.getView(R.id.tv_task_detail);
        // The detail button forwards its tap on every row, with or without a sign task, whenever a
        // callback has been set.
        tvTaskDetail.setOnClickListener(v -> {
            if(callback != null) {
                callback.onTaskDetailClick(bean);
            }
        });

    }

}
