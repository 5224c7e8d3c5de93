/*
 * Lists the students of a class. Each row shows the student's avatar, name and a join-time line.
 */
package com.zennotro.doctor.adapter.study;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.classroom.ClassDetailBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class ClassDetailStudentAdapter extends BaseQuickAdapter<ClassDetailBean.Students, BaseViewHolder> {

    public ClassDetailStudentAdapter(List<ClassDetailBean.Students> data) {
        super(R.layout.item_class_detail_student, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassDetailBean.Students item) {
        if (item == null) {
            return;
        }

        ImageView ivHead = holder.getView(R.id.iv_head);

        // Avatars use the dedicated head-image loader rather than the plain image loader used for
        // covers.
        GlideUtil.loadHeadImage(item.avatar, ivHead);

        holder.setText(R.id.tv_name, item.name);
        // Join time comes preformatted from `getJoinTime()` and is prefixed with a fixed label.
        holder.setText(R.id.tv_time, "入班时间：" + item.getJoinTime());
    }

}
