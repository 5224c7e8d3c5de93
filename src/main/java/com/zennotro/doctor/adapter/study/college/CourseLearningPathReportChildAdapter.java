/*
 * Binds each report leaf row in the learning-path report tree: the report name, a status label,
 * and a tap that forwards the report to the shared callback. The label's text, colour, background
 * and arrow visibility depend on reportStatus and, for statuses 0 and 1, on isFinishCourse. With
 * isFinishCourse true those two statuses get a grey boxed label and no arrow; otherwise they get
 * an orange label on a transparent background with an arrow. Status 2 always hides the arrow, and
 * any other status shows the score.
 */
package com.zennotro.doctor.adapter.study.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;

import java.util.List;

/**
 * 考核报告（树形父节点下的子报告子节点）
 */
public class CourseLearningPathReportChildAdapter extends BaseQuickAdapter<LearnPathReportBean.ReportBean, BaseViewHolder> {

    private boolean isFinishCourse = false;
    /**
     * Shared with the parent tree adapter, which passes the same instance down; may be null.
     */
    private CourseLearningPathReportAdapter.ReportClickCallback callback;

    public CourseLearningPathReportChildAdapter(List<LearnPathReportBean.ReportBean> list) {
        super(R.layout.item_learn_path_report_child, list);
    }

    public void setFinishCourse(boolean finishCourse) {
        isFinishCourse = finishCourse;
    }

    public void setCallback(CourseLearningPathReportAdapter.ReportClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnPathReportBean.ReportBean bean) {
        if (bean == null) {
            return;
        }

        RelativeLayout rlClickArea = helper.getView(R.id.rl_click_area);
        TextView text_title = helper.getView(R.id.tv_name);
        TextView tvStatus = helper.getView(R.id.tv_statue);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        //报告点击
        rlClickArea.setOnClickListener(v -> {
            if(callback != null) {
                callback.onReportClick(bean);
            }
        });
        text_title.setText(bean.reportName);

        // Every branch sets text, colour, background and arrow together, because a recycled row
        // may carry the look of a row with a different status.
        if(bean.reportStatus == 0) {
            // A finished course turns the actionable label into a passive grey one and removes the
            // arrow.
            if(isFinishCourse) {
                tvStatus.setText("未完成");
                tvStatus.setTextColor(getContext().getColor(R.color.color_999999));
                tvStatus.setBackgroundResource(R.drawable.bg_fcfcfc_corners4);
                iv_arrow.setVisibility(View.GONE);
            } else {
                tvStatus.setText("去完成");
                tvStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
                tvStatus.setBackgroundResource(R.color.transparent);
                iv_arrow.setVisibility(View.VISIBLE);
            }
        } else if(bean.reportStatus == 1) {
            if(isFinishCourse) {
                tvStatus.setText("未提交");
                tvStatus.setTextColor(getContext().getColor(R.color.color_999999));
                tvStatus.setBackgroundResource(R.drawable.bg_fcfcfc_corners4);
                iv_arrow.setVisibility(View.GONE);
            } else {
                tvStatus.setText("待提交");
                tvStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
                tvStatus.setBackgroundResource(R.color.transparent);
                iv_arrow.setVisibility(View.VISIBLE);
            }
        } else if(bean.reportStatus == 2) {
            // Status 2 ignores the finish flag and never shows the arrow.
            tvStatus.setText("待批阅");
            tvStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
            tvStatus.setBackgroundResource(R.color.transparent);
            iv_arrow.setVisibility(View.GONE);
        } else {
            // Any status other than 0, 1 or 2, for example 3, shows the text from getScore() with
            // the arrow.
            tvStatus.setText(bean.getScore());
            tvStatus.setTextColor(getContext().getColor(R.color.color_fd551d));
            tvStatus.setBackgroundResource(R.color.transparent);
            iv_arrow.setVisibility(View.VISIBLE);
        }
    }
}
