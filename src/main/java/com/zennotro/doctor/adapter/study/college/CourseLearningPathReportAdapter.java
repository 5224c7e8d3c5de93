/*
 * Renders a tree of learning-path report nodes, one row per node showing its chapter name. Each
 * row builds two nested lists when bound: another instance of this adapter for the node's
 * children, and a CourseLearningPathReportChildAdapter for its reports. Only the outer adapter's
 * rows are bold and collapsible, and their open state lives in bean.isOpen. The click callback and
 * finish flag are handed down to every nested adapter at bind time, so set them before the list is
 * first bound.
 */
package com.zennotro.doctor.adapter.study.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

/**
 * 课程学习路径中考核报告（树形）
 */
public class CourseLearningPathReportAdapter extends BaseQuickAdapter<LearnPathReportBean, BaseViewHolder> {

    /**
     * Defaults to false; the creator of the outermost adapter must call setTopLevel(true) to get
     * the bold, collapsible style, while initChildAdapter always forces false on nested levels.
     */
    private boolean isTopLevel;
    /**
     * Copied into nested adapters only when a row binds, so changing it later affects only rows
     * bound after the change.
     */
    private boolean isFinishCourse = false;
    /**
     * Passed by reference to every nested adapter at every depth; it may stay null, in which case
     * report taps do nothing.
     */
    private ReportClickCallback callback;

    public CourseLearningPathReportAdapter(List<LearnPathReportBean> list) {
        super(R.layout.item_learn_path_report, list);
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public void setFinishCourse(boolean finishCourse) {
        isFinishCourse = finishCourse;
    }

    public void setCallback(ReportClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnPathReportBean bean) {
        // A null entry is skipped without touching the row's views.
        if (bean == null) {
            return;
        }
        RelativeLayout rlTitle = helper.getView(R.id.rl_open);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        tvTitle.setText(bean.chapterName);
        LinearLayout llContentArea = helper.getView(R.id.ll_content_area);
        View line = helper.getView(R.id.line);
        // The style branch depends only on which adapter this is, not on the bean, so all rows of
        // one adapter share the same level.
        if(isTopLevel) {
            tvTitle.setTextSize(14);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
            line.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);
            // Open state is read back from the bean, so a row that scrolls away and rebinds keeps
            // its expanded or collapsed look.
            if(bean.isOpen) {
                llContentArea.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                llContentArea.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }

            //展开收起点击
            rlTitle.setOnClickListener(v -> {
                // The toggle writes bean.isOpen and changes the views directly, without notifying
                // the adapter, so the row is not rebound and its nested lists are left as built.
                if(bean.isOpen) {
                    bean.isOpen = false;
                    llContentArea.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    bean.isOpen = true;
                    llContentArea.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                }
            });
        } else {
            tvTitle.setTextSize(13);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            line.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        }
        // Both nested lists are rebuilt with fresh adapters on every bind of this row.
        initChildAdapter(helper, bean.children);
        initReportAdapter(helper, bean.reports);
    }

    /**
     * Recursion depth follows the data: each non-empty children list gets a new adapter of this
     * class, which binds its own children the same way.
     */
    private void initChildAdapter(BaseViewHolder viewHolder, List<LearnPathReportBean> list) {
        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
        // An empty children list, as judged by CollectionUtil.isEmpty, hides the nested list
        // instead of attaching an adapter.
        if (CollectionUtil.isEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            CourseLearningPathReportAdapter adapter = new CourseLearningPathReportAdapter(list);
            adapter.setCallback(callback);
            adapter.setTopLevel(false);
            adapter.setFinishCourse(isFinishCourse);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    private void initReportAdapter(BaseViewHolder viewHolder, List<LearnPathReportBean.ReportBean> list) {
        RecyclerView reportRecyclerView = viewHolder.getView(R.id.rv_courseware);
        if (CollectionUtil.isEmpty(list)) {
            reportRecyclerView.setVisibility(View.GONE);
        } else {
            reportRecyclerView.setVisibility(View.VISIBLE);
            CourseLearningPathReportChildAdapter adapter = new CourseLearningPathReportChildAdapter(list);
            reportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            reportRecyclerView.setAdapter(adapter);
            // The finish flag and callback are set after setAdapter but in the same bind pass,
            // before the child rows are drawn.
            adapter.setFinishCourse(isFinishCourse);
            adapter.setCallback(callback);
        }
    }

    /**
     * Implemented by the screen; it is invoked only from CourseLearningPathReportChildAdapter
     * rows, with the tapped report.
     */
    public interface ReportClickCallback {
        void onReportClick(LearnPathReportBean.ReportBean bean);
    }
}
