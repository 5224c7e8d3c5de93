/*
 * Binds one offline classroom task row: its name, a status tag, the release day, practice progress
 * and, when present, the student's sign-in state. Two buttons on each row open the create sign-in
 * screen and the sign-in overview screen. Both cast the adapter's context to Activity. The
 * branches below map status and sign-in codes to fixed labels and colors.
 */
package com.zennotro.doctor.adapter.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherCreateSignActivity;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherSignSituationActivity;

import java.util.List;

/**
 * 教师课程信息 线下课堂子项 adapter
 */
public class TeacherCourseOfflineClassroomChildAdapter extends BaseQuickAdapter<TeacherOfflineClassroomBean.TaskBean, BaseViewHolder> {
    private ExamClickCallback callback;

    public TeacherCourseOfflineClassroomChildAdapter(List<TeacherOfflineClassroomBean.TaskBean> data) {
        super(R.layout.item_teacher_offline_classroom_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherOfflineClassroomBean.TaskBean item) {
        if (item == null) {
            return;
        }

        TextView tvCreateSign = helper.getView(R.id.tv_create_sign);
        TextView tvSignSituation = helper.getView(R.id.tv_sign_situation);

        // Neither button passes the task, so both screens open the same way whichever row is
        // tapped.
        tvCreateSign.setOnClickListener(v -> {
            TeacherCreateSignActivity.startActivity((Activity) getContext());
        });

        tvSignSituation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherSignSituationActivity.startActivity((Activity) getContext());
            }
        });


        helper.setText(R.id.tv_name, item.prepareName);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // taskStatus is a boxed Integer, so it is checked for null before the comparisons unbox
        // it. Null and any code other than 2 or 3 both show as not started.
        if (item.taskStatus != null) {
            if (item.taskStatus == 2) {
                tvStatus.setText("进行中");
                // The background is a plain color resource, giving a flat fill rather than a
                // drawable shape.
                tvStatus.setBackgroundResource(R.color.color_4fc4cf);
            } else if (item.taskStatus == 3) {
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.color.color_bcc1cb);
            } else {
                tvStatus.setText("未开始");
                tvStatus.setBackgroundResource(R.color.color_bcc1cb);
            }
        } else {
            tvStatus.setText("未开始");
            tvStatus.setBackgroundResource(R.color.color_bcc1cb);
        }
        TextView tvDay = helper.getView(R.id.tv_day);
        // Appends the day character to the value getReleaseTime returns; for example, 15 shows as
        // 15日.
        tvDay.setText(item.getReleaseTime() + "日");
        TextView tvCompleteCount = helper.getView(R.id.tv_complete_count);
        // Shows done over total; for example, practiceDone 3 and practiceTotal 5 give 3/5.
        tvCompleteCount.setText("练习完成程度：" + item.practiceDone + "/" + item.practiceTotal);

        TextView tvSignStatus = helper.getView(R.id.tv_sign_status);

//        签到状态
//        0没签 1已签 2迟到 3旷课

        if (item.studentSignStatus == null) {
            // A null sign-in status hides the label entirely, unlike taskStatus, which falls back
            // to not started.
            tvSignStatus.setVisibility(View.GONE);
        } else {
            tvSignStatus.setVisibility(View.VISIBLE);
            // A code outside 0 to 3 leaves the label visible, with the text and color the recycled
            // view last showed.
            if (item.studentSignStatus == 0) {
                tvSignStatus.setText("未签到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_999999));
            } else if (item.studentSignStatus == 1) {
                tvSignStatus.setText("已签到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_4fc4cf));
            } else if (item.studentSignStatus == 2) {
                tvSignStatus.setText("迟到");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_theme));
            } else if (item.studentSignStatus == 3) {
                tvSignStatus.setText("旷课");
                tvSignStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
            }
        }
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    public interface ExamClickCallback {
        void onExamClick(int position);
    }
}
