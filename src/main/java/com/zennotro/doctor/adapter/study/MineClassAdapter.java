/*
 * Binds one classroom row of the user's classes: a status badge, cover, name and class code, plus
 * a copy button. The badge reads 正在上课 ("in class") only when attendStatus equals 2. It reads 暂未上课
 * ("not yet in class") otherwise, including when attendStatus is null. The copy button hands the
 * code's TextView to a ClipboardUtil created on each click.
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

/**
 * 我的课程适配器
 */
public class MineClassAdapter extends BaseQuickAdapter<ClassroomBean, BaseViewHolder> {

    public MineClassAdapter(List<ClassroomBean> data) {
        super(R.layout.item_mine_class, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassroomBean item) {
        if (item == null) {
            return;
        }

        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        // attendStatus can be null, so it is checked before the == 2 comparison unboxes it.
        if (item.attendStatus != null && item.attendStatus == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_corners6_12);
            tvStatus.setText("正在上课");
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.bg_theme_corners6_12);
            tvStatus.setText("暂未上课");
        }

        ImageView ivCover = baseViewHolder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);

        baseViewHolder.setText(R.id.tv_name, item.name);
        TextView tvCode = baseViewHolder.getView(R.id.tv_class_code);
        tvCode.setText(item.code);
        // The listener captures this bind's tvCode and is replaced on every rebind, so a recycled
        // row copies the code it currently shows.
        baseViewHolder.getView(R.id.tv_copy_class_code).setOnClickListener(v -> {
            ClipboardUtil clipboardUtil = new ClipboardUtil(getContext(), tvCode);
            clipboardUtil.init();
        });
    }
}
