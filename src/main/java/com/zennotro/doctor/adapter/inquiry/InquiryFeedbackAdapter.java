/*
 * Renders feedback reasons as selectable chips. The row at currPos uses the theme colour and an
 * outlined background, and every other row uses the neutral style. setCurrPos moves the selection
 * and redraws all rows so that the old chip is reset.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.widget.inquiry.InquiryFeedbackDialog;

import java.util.List;

public class InquiryFeedbackAdapter extends BaseQuickAdapter<InquiryFeedbackDialog.FeedbackBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first reason is selected until setCurrPos is called; a position outside
     * the list leaves no chip selected.
     */
    public int currPos = 0;

    public InquiryFeedbackAdapter(List<InquiryFeedbackDialog.FeedbackBean> data) {
        super(R.layout.item_inquiry_feedback, data);
    }

    public void setCurrPos(int pos) {
        this.currPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryFeedbackDialog.FeedbackBean item) {
        if (item == null) {
            return;
        }
        int pos = helper.getLayoutPosition();
        TextView tvReason = helper.getView(R.id.tv_reason);
        tvReason.setText(item.reason);
        // Both branches set the colour and the background, so a recycled view never keeps its
        // previous style.
        if (pos != currPos) {
            tvReason.setTextColor(getContext().getColor(R.color.color_333333));
            tvReason.setBackgroundResource(R.drawable.bg_f5f8fb_corners100);
        } else {
            tvReason.setTextColor(getContext().getColor(R.color.color_theme));
            tvReason.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        }
    }
}
