/*
 * Supplies one item layout per CommentBean and skips null entries. convert looks up the row
 * position and its bottom area but sets nothing on them, so each row shows the layout's own
 * contents.
 */
package com.zennotro.doctor.adapter.course.deprecated;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CommentBean;

import java.util.List;

@Deprecated
public class CourseDiscussAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CourseDiscussAdapter(List<CommentBean> list) {
        super(R.layout.item_course_study_note, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean bean) {
        if(bean == null) {
            return;
        }
        int position = holder.getLayoutPosition();

        LinearLayout llBottomArea = holder.getView(R.id.ll_bottom_area);


    }
}
