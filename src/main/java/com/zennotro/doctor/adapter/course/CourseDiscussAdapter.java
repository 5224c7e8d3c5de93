/*
 * Supplies CommentBean rows to a list using the item_course_study_note layout, and skips null
 * entries before any view is touched.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CommentBean;

import java.util.List;

public class CourseDiscussAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CourseDiscussAdapter(List<CommentBean> data) {
        super(R.layout.item_course_study_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // Returning early leaves a recycled row showing whatever it last displayed.
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        LinearLayout ll_bottom_area = helper.getView(R.id.ll_bottom_area);

    }
}
