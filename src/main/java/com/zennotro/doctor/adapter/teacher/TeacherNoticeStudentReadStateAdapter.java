/*
 * Shows notice recipients in order, each row numbered from 1 beside the name string.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 教师 通知接收人已读状态页面 adapter
 */
public class TeacherNoticeStudentReadStateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherNoticeStudentReadStateAdapter(List<String> data) {
        super(R.layout.item_teacher_notice_student_read_state, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        TextView tvNo = helper.getView(R.id.tv_no);
        // The number is the layout position plus one, so position 0 shows 1. Joining it to an
        // empty string makes setText take text rather than a resource ID.
        tvNo.setText((position + 1) + "");

        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);

    }
}
