/*
 * Binds each exam row's name and wires four controls, the share icon and three buttons, to the
 * matching ExamClickCallback method. Each listener reports the layout position read when the row
 * was bound. Each listener checks the callback when the click happens, so the callback may be set
 * after binding.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 教师课程信息 考试管理页面 adapter
 */
public class TeacherCourseTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ExamClickCallback callback;

    public TeacherCourseTestAdapter(List<String> data) {
        super(R.layout.item_teacher_course_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        // Captured once per bind; all four listeners below report this same value.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item);

        RelativeLayout rlBottomArea = helper.getView(R.id.rl_bottom_area);
        ImageView ivShare = helper.getView(R.id.iv_share);
        TextView tvBtn1 = helper.getView(R.id.tv_btn1);
        TextView tvBtn2 = helper.getView(R.id.tv_btn2);
        TextView tvBtn3 = helper.getView(R.id.tv_btn3);

        ivShare.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShareQrcodeClick(position);
            }
        });

        tvBtn1.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPreviewTestClick(position);
            }
        });

        tvBtn2.setOnClickListener(v -> {
            if (callback != null) {
                callback.onEditTestClick(position);
            }
        });

        tvBtn3.setOnClickListener(v -> {
            if (callback != null) {
                callback.onReleaseTestClick(position);
            }
        });
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Every method receives only the row position, so the receiver needs the same list to find the
     * exam.
     */
    public interface ExamClickCallback {
        void onShareQrcodeClick(int position);

        void onPreviewTestClick(int position);

        void onEditTestClick(int position);

        void onReleaseTestClick(int position);
    }
}
