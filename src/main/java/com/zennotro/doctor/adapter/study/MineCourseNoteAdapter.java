/*
 * Lists the user's course notes. Each row shows the course cover, its name, a note-count line and
 * a row of tag chips. The tags are built on each bind by inflating one text view per tag name into
 * a `FlowLayout`, which is hidden when the course has no tags.
 */
package com.zennotro.doctor.adapter.study;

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
    protected void convert(BaseViewHolder holder, CourseNoteBean item) {
        if (item == null) {
            return;
        }

        ImageView ivCourseCover = holder.getView(R.id.iv_course_cover);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCoursewareCount = holder.getView(R.id.tv_courseware_count);

        FlowLayout flowLayoutView = holder.getView(R.id.flowLayoutView);

        GlideUtil.loadImage(getContext(), item.cover, ivCourseCover);

        tvName.setText(item.name);
        // For example, `noteCount` 3 gives "3条笔记".
        tvCoursewareCount.setText(item.noteCount + "条笔记");

        // Tag chips are rebuilt from scratch on every bind, not cached per item.
        initFlowLayoutView(flowLayoutView, item.tagNameList);
    }

    /**
     * Empty or null tag lists hide the layout; otherwise the chips are rebuilt in list order. A
     * duplicate name produces a duplicate chip.
     */
    private void initFlowLayoutView(FlowLayout flowLayoutView, List<String> tagList) {
        if (CollectionUtil.isEmpty(tagList)) {
            flowLayoutView.setVisibility(View.GONE);
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous item's chips; without this, the new tags
            // would be appended after them.
            flowLayoutView.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (String str : tagList) {
                // Inflates with the flow layout as parent but without attaching, so the chip gets
                // that parent's layout params, then adds it explicitly on the next step.
                TextView tvTag = (TextView) inflater.inflate(R.layout.item_course_tag, flowLayoutView, false);

                tvTag.setText(str);

                flowLayoutView.addView(tvTag);
            }
        }
    }

}
