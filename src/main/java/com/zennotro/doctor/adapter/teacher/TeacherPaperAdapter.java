/*
 * Shows TeacherPaperBean entries as exam paper rows, each with the course name, the major name and
 * the paper count. The major and the count are written after fixed labels. The adapter keeps no
 * state beyond the list given to its constructor.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;

import java.util.List;

/**
 * Describe: 教师端 试卷 适配器
 */
public class TeacherPaperAdapter extends BaseQuickAdapter<TeacherPaperBean, BaseViewHolder> {
    public TeacherPaperAdapter(List<TeacherPaperBean> list) {
        super(R.layout.item_teacher_exam_paper, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPaperBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        helper.setText(R.id.tv_name, bean.courseName);
        // Each label and its value are joined into one string, so each text view gets a single
        // setText call.
        helper.setText(R.id.tv_name2, "专业：" + bean.majorName);
        helper.setText(R.id.tv_name3, "试卷数量：" + bean.testPaperNum);
    }
}
