/*
 * Binds exam cards for a course: the title, a fixed blue exam-type tag, the status, paper type,
 * total score, duration, question count, submitted count and the start to end time. Three bottom
 * buttons report delete, report-data and preview taps through ExamClickCallback with the row
 * position, leaving the owner to look up the TeacherExamBean and act on it.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;

import java.util.List;

public class TeacherCourseExamAdapter extends BaseQuickAdapter<TeacherExamBean, BaseViewHolder> {
    /**
     * Read when a button is tapped, so it may be set after binding; while it is null, button taps
     * do nothing.
     */
    private ExamClickCallback callback;

    public TeacherCourseExamAdapter(List<TeacherExamBean> list) {
        super(R.layout.item_teacher_course_exam, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherExamBean teacherExamBean) {
        if (teacherExamBean == null) {
            return;
        }
        // Captured once per bind and shared by all three button listeners, so they report the
        // position as of the last bind.
        int pos = holder.getLayoutPosition();
        // 设置数据
        holder.setText(R.id.tv_name, teacherExamBean.getTitle());
        //TextView tv_exam_type： 考试类型
        TextView tv_exam_type = holder.getView(R.id.tv_exam_type);
        tv_exam_type.setText(teacherExamBean.examType);
        // The color and background are set on every bind whatever the examType is, so every tag
        // looks the same.
        tv_exam_type.setTextColor(getContext().getColor(R.color.color_147eff));
        tv_exam_type.setBackgroundResource(R.drawable.bg_147eff_stroke_corners4);

        // tv_status： 试卷状态
        TextView tv_status = holder.getView(R.id.tv_status);
        LinearLayout ll_top_area = holder.getView(R.id.ll_top_area);

        // tv_question_type：  试卷类型
        TextView tv_question_type = holder.getView(R.id.tv_question_type);
        // tv_total_score： 考试总分
        TextView tv_total_score = holder.getView(R.id.tv_total_score);
        // tv_exam_time： 考试时长
        TextView tv_exam_time = holder.getView(R.id.tv_exam_time);

        // tv_question_count：  题目数量
        TextView tv_count = holder.getView(R.id.tv_question_count);
        // tv_complete_count：  已交数量
        TextView tv_complete_count = holder.getView(R.id.tv_complete_count);
        // tv_start_end_time：  起始时间
        TextView tv_start_end_time = holder.getView(R.id.tv_start_end_time);

        tv_question_type.setText("试卷类型：" + teacherExamBean.questionType);
        tv_total_score.setText("总分：" + teacherExamBean.getScore());
        tv_exam_time.setText("时长：" + teacherExamBean.examTime);
        tv_count.setText("题目数量：" + teacherExamBean.questionCount);
        tv_complete_count.setText("已交/未交：" + teacherExamBean.submitCount);
        // Start and end are joined with " ~ ", so a start of 09:00 and an end of 11:00 give the
        // label followed by "09:00 ~ 11:00".
        tv_start_end_time.setText("起止时间：" + teacherExamBean.getStartTime() + " ~ " + teacherExamBean.getEndTime());


        RelativeLayout rl_bottom_area = holder.getView(R.id.rl_bottom_area);
        //底部按钮 删除、试卷数据、预览试卷
        TextView tv_btn1 = holder.getView(R.id.tv_btn1);
        TextView tv_btn2 = holder.getView(R.id.tv_btn2);
        TextView tv_btn3 = holder.getView(R.id.tv_btn3);
        // Button 1 maps to onDeleteExamClick, button 2 to onExamReportClick and button 3 to
        // onPreviewExamClick.
        tv_btn1.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDeleteExamClick(pos);
            }
        });
        tv_btn2.setOnClickListener(v -> {
            if (callback != null) {
                callback.onExamReportClick(pos);
            }
        });
        tv_btn3.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPreviewExamClick(pos);
            }
        });

        // 设置试卷状态
        tv_status.setText(teacherExamBean.examStatus);
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    /**
     * This adapter never calls onExamClick; only the three button methods are wired up in convert.
     */
    public interface ExamClickCallback {
        void onExamClick(int pos);

        void onDeleteExamClick(int pos);

        void onExamReportClick(int pos);

        void onPreviewExamClick(int pos);
    }
}
