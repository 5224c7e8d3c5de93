/*
 * Binds one course in the user's course list: cover, name, tag chips, a learned-chapter count and
 * a progress bar. Only the row at layout position 0 shows the 最近学习 ("recently studied") badge, so
 * the list order decides which course carries it. Tags are inflated into a FlowLayout by
 * initFlowLayoutView on every bind.
 */
package com.zennotro.doctor.adapter.study;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

/**
 * 我的课程适配器
 */
public class MineCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public MineCourseAdapter(List<CourseBean> data) {
        super(R.layout.item_mine_course, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = baseViewHolder.getLayoutPosition();

        ImageView ivCover = baseViewHolder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);

        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        // Visibility is set in both branches, so a recycled view that showed the badge at position
        // 0 hides it at any other position.
        if(layoutPosition==0){
            tvStatus.setText("最近学习");
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.tv_name, item.name);

        FlowLayout flowLayout = baseViewHolder.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayout, item.tagNameList);

        TextView tvCourseChapter = baseViewHolder.getView(R.id.tv_course_chapter);
        // Example: learnChapterCount 3 and chapterCount 10 give "已学3/10课时" ("learned 3/10
        // lessons").
        tvCourseChapter.setText("已学"+item.learnChapterCount+"/"+item.chapterCount+"课时");

        ProgressBar progressBar = baseViewHolder.getView(R.id.progress);
        // The bar takes the bean's getProgress value and is made visible on every row.
        progressBar.setProgress(item.getProgress());
        progressBar.setVisibility(View.VISIBLE);
    }

    private boolean isCollectCourse = false;

    /**
     * An empty tag list hides the layout and returns without touching its children. Otherwise the
     * old chips are removed before the new ones are added, so a recycled row does not gather tags
     * from earlier items.
     */
    private void initFlowLayoutView(FlowLayout flowLayoutView, List<String> tagNameList) {
        if (CollectionUtil.isEmpty(tagNameList)) {
            flowLayoutView.setVisibility(View.GONE);
            return;
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
        }
        flowLayoutView.removeAllViews();
        for (String s : tagNameList) {
            // Inflating with the parent and attachToRoot false gives the chip the FlowLayout's
            // layout params without attaching it, and addView then adds it exactly once.
            TextView tview = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayoutView, false);
            tview.setText(s);
            flowLayoutView.addView(tview);
        }
    }

}
