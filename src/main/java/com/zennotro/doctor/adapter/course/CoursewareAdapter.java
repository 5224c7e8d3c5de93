/*
 * Binds courses into item_course_courseware rows: the cover through GlideUtil, the name, a 收藏课件
 * count and the course tags. The tags are rebuilt on every bind by the flow layout helper, which
 * hides the tag area when the list is empty.
 */
package com.zennotro.doctor.adapter.course;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

public class CoursewareAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public CoursewareAdapter(List<CourseBean> data) {
        super(R.layout.item_course_courseware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        if (item == null) {
            return;
        }
        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCoursewareCount = helper.getView(R.id.tv_courseware_count);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);
        tvName.setText(item.name);
        // The count is concatenated onto the label, so a value of 3 shows as 收藏课件：3.
        tvCoursewareCount.setText("收藏课件：" + item.collectCoursewareCount);
        FlowLayout flowLayout = helper.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayout, item.tagNameList);
    }

    /**
     * 课程标签
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagNameList) {
        // An empty list, as CollectionUtil.isEmpty judges it, only hides the layout. The old tag
        // views stay inside it until a non-empty list clears them.
        if (CollectionUtil.isEmpty(tagNameList)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (String textName : tagNameList) {
                // attachToRoot is false, so the tag gets the flow layout's params without being
                // added twice.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayout, false);
                textView.setText(textName);
                flowLayout.addView(textView);
            }
        }
    }
}
