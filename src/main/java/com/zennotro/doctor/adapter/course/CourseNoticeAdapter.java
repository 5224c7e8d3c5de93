/*
 * Fills each row of a course notice list with the notice title and the time text returned by
 * getNoticeTime, using the item_course_detail_notice layout. A null entry returns early, so no
 * text is set for that row.
 */
package com.zennotro.doctor.adapter.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.NoticeBean;

import java.util.List;

public class CourseNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public CourseNoticeAdapter(List<NoticeBean> list) {
        super(R.layout.item_course_detail_notice, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean noticeBean) {

        if (noticeBean == null) {
            return;
        }

        helper.setText(R.id.tv_notice, noticeBean.title);
        helper.setText(R.id.tv_time, noticeBean.getNoticeTime());

    }
}
