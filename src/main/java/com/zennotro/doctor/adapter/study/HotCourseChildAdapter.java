/*
 * Binds one course row inside a hot-course block: cover image, name, an optional lecturer line,
 * and a rank badge numbered from the row's layout position. The first three rows get distinct
 * badge backgrounds. Later rows restore the badge's original background, which is saved in the
 * view's tag the first time the view is bound so that a recycled view can get it back.
 */
package com.zennotro.doctor.adapter.study;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * 热门好课成员的条目
 */
public class HotCourseChildAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public HotCourseChildAdapter(List<CourseBean> data) {
        super(R.layout.item_study_hot_course_child_child, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = baseViewHolder.getLayoutPosition();

        ImageView ivCover = baseViewHolder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);

        baseViewHolder.setText(R.id.tv_course_name, item.name);

        TextView tvTeacherName = baseViewHolder.getView(R.id.tv_teacher_name);
        // An empty lecturer hides the line so it leaves no gap; otherwise the value is prefixed
        // with the label 主讲老师： ("lecturer:").
        if (ZMStringUtil.isNotEmpty(item.lecturer)) {
            tvTeacherName.setVisibility(View.VISIBLE);
            tvTeacherName.setText("主讲老师：" + item.lecturer);
        } else {
            tvTeacherName.setVisibility(View.GONE);
        }

        TextView tvRanking = baseViewHolder.getView(R.id.tv_ranking);
        // The tag is keyed by the badge's own id and holds the layout's original background in a
        // one-element array. It is stored only while no tag is present, so later rebinds never
        // overwrite it with a rank colour.
        if (tvRanking.getTag(R.id.tv_ranking) == null) {
            tvRanking.setTag(R.id.tv_ranking, new Drawable[]{tvRanking.getBackground()});
        }
        // Ranks are one-based: layout position 0 shows "1", and position 1 shows "2".
        tvRanking.setText((layoutPosition + 1) + "");
        if (layoutPosition == 0) {
            tvRanking.setBackgroundResource(R.drawable.bg_ff4c28_corners_ranking);
        } else if (layoutPosition == 1) {
            tvRanking.setBackgroundResource(R.drawable.bg_theme_corners6_12);
        } else if (layoutPosition == 2) {
            tvRanking.setBackgroundResource(R.drawable.bg_ffb914_conner_ranking);
        } else {
            tvRanking.setBackground(((Drawable[]) tvRanking.getTag(R.id.tv_ranking))[0]);
        }
    }
}
