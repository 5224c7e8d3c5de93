/*
 * Binds CourseNoteBean items into course note cards. Each card shows a cover loaded through
 * GlideUtil, the name, a note count, and a FlowLayout filled with one inflated chip per tag name.
 * The tag step runs on every bind, and it rebuilds the chips so that a recycled card shows only
 * the current item's tags.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

public class MineCourseNoteAdapter extends BaseQuickAdapter<CourseNoteBean, BaseViewHolder> {
    public MineCourseNoteAdapter(List<CourseNoteBean> data) {
        super(R.layout.item_course_note, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseNoteBean data) {
        if (data == null) {
            return;
        }
        ImageView ivCourseCover = holder.getView(R.id.iv_course_cover);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCoursewareCount = holder.getView(R.id.tv_courseware_count);
        GlideUtil.loadImage(getContext(), data.cover, ivCourseCover);
        tvName.setText(data.name);
        // noteCount is concatenated as-is before the Chinese suffix, so a count of 3 reads "3条笔记".
        tvCoursewareCount.setText(data.noteCount + "条笔记");

        FlowLayout flowLayout = holder.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayout, data.tagNameList);
    }

    /**
     * Fills the flow layout with one item_course_tag TextView per string, in list order. A null or
     * empty list hides the layout instead.
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset here because a recycled card may have been hidden by an earlier item
        // with no tags.
        flowLayout.setVisibility(View.VISIBLE);
        // The old chips must be removed first; without this, a recycled card would append new tags
        // after the previous item's tags.
        flowLayout.removeAllViews();
        for (String s : list) {
            // Inflating with attachToRoot false gives the chip layout params from flowLayout
            // without adding it, so the addView call below adds it exactly once.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayout, false);
            textView.setText(s);
            flowLayout.addView(textView);
        }
    }
}
