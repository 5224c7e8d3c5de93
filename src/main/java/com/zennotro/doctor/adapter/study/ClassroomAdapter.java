/*
 * Lists the user's classes with a session status badge, cover, name and class code. A copy button
 * puts the class code on the clipboard.
 */
package com.zennotro.doctor.adapter.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class ClassroomAdapter extends BaseQuickAdapter<ClassroomBean, BaseViewHolder> {

    public ClassroomAdapter(List<ClassroomBean> data) {
        super(R.layout.item_mine_class, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassroomBean item) {
        if (item == null) {
            return;
        }

        TextView tvStatus = holder.getView(R.id.tv_status);

        // Checks for null before comparing, because `attendStatus` is a boxed value and unboxing
        // null would throw. Only 2 gives the in-session badge; null and every other value give the
        // not-in-session badge.
        if (item.attendStatus != null && item.attendStatus == 2) {
            // Visibility is set in both branches, so a recycled row always shows the badge.
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_corners6_12);
            tvStatus.setText("正在上课");
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.bg_theme_corners6_12);
            tvStatus.setText("暂未上课");
        }

        ImageView ivCourseCover = holder.getView(R.id.iv_course_cover);

        GlideUtil.loadImage(getContext(), item.cover, ivCourseCover);

        holder.setText(R.id.tv_name, item.name);

        TextView tvClassCode = holder.getView(R.id.tv_class_code);
        tvClassCode.setText(item.code);

        // The listener is replaced on every bind and captures this row's item, so it copies the
        // code of the class currently shown. A new `ClipboardUtil` is built per click from the
        // adapter's context.
        holder.getView(R.id.tv_copy_class_code).setOnClickListener(v -> {
            ClipboardUtil clipboardUtil = new ClipboardUtil(getContext());
            clipboardUtil.copy(item.code);
        });
    }

}
