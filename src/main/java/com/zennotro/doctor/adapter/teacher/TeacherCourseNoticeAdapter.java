/*
 * Fills each notice row with its title, its content and the time string from getNoticeTime.
 */
package com.zennotro.doctor.adapter.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.NoticeBean;

import java.util.List;

/**
 * 教师课程信息 通知公告页面 adapter
 */
public class TeacherCourseNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public TeacherCourseNoticeAdapter(List<NoticeBean> data) {
        super(R.layout.item_teacher_course_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        // A null item returns early, so a recycled row keeps whatever text its previous item left.
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.getNoticeTime());
    }
}
