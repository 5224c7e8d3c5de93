/*
 * Shows a list of strings, using each one both as the image source GlideUtil loads into the cover
 * view and as the row's name text. Null entries return before binding, so a recycled row keeps its
 * earlier content.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class TeacherStatisticPPTAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherStatisticPPTAdapter(List<String> data) {
        super(R.layout.item_teacher_statistic_video, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        if (item == null) {
            return;
        }

        ImageView imageView = viewHolder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item, imageView);
        viewHolder.setText(R.id.tv_name, item);
    }
}
