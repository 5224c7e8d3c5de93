/*
 * Supplies one item layout per CommentBean and skips null entries. convert reads the row position
 * but sets no view content, so each row shows only the layout's static contents.
 */
package com.zennotro.doctor.adapter.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CommentBean;

import java.util.List;

public class DiscussTeacherDaYiAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public DiscussTeacherDaYiAdapter(List<CommentBean> list) {
        super(R.layout.item_course_detail_discuss_teacher_da_yi, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean bean) {
        if(bean == null) {
            return;
        }
        int position = holder.getLayoutPosition();


    }
}
