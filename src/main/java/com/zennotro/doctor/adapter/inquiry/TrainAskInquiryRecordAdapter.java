/*
 * Shows the question records of a training result as rows that fold open. Each row always shows
 * the question, prefixed with "问：", and the user's score. When the bean's expand flag is true, a
 * detail panel is also filled with the answer, the talk time and the explanation. The arrow icon
 * and the panel visibility come from that flag on every bind, so the open or closed state is
 * stored on the bean and not on the view. When a row is collapsed, only the panel is hidden and
 * the arrow flipped; the detail views keep their old text until the row is expanded again.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

import us.feras.mdv.MarkdownView;

public class TrainAskInquiryRecordAdapter extends BaseQuickAdapter<TrainResultBean.InquiryRecordBean, BaseViewHolder> {

    public TrainAskInquiryRecordAdapter(List<TrainResultBean.InquiryRecordBean> list) {
        super(R.layout.item_train_ask_inquiry_record, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainResultBean.InquiryRecordBean bean) {
        if (bean == null) return;

        TextView tv_1 = holder.getView(R.id.tv_1);
        tv_1.setText("问：" + bean.getAskContent());

        holder.setText(R.id.tv_2, bean.getUserScore());

        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        LinearLayout ll_ask_detail = holder.getView(R.id.ll_ask_detail);
        if (bean.isExpand()) {
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
            ll_ask_detail.setVisibility(View.VISIBLE);

            TextView tv_answer = holder.getView(R.id.tv_answer);
            TextView tv_ask_time = holder.getView(R.id.tv_ask_time);
            TextView tv_score_point = holder.getView(R.id.tv_score_point);

            MarkdownView markdownView = holder.getView(R.id.markdownView);
            // An empty or null reply hides the MarkdownView and shows the placeholder "答：---" in
            // place of an answer.
            if (ZMStringUtil.isEmpty(bean.replyContent)) {
                markdownView.setVisibility(View.GONE);
                tv_answer.setText("答：---");
            } else {
                // The reply goes to the MarkdownView when it contains "**", "#" or "---". The "答："
                // label stays alone in the TextView above it. A reply like "a--b" does not match
                // and is shown in plain text after the label.
                if (ZMStringUtil.isNotEmpty(bean.replyContent) && (bean.replyContent.contains("**") || bean.replyContent.contains("#")  || bean.replyContent.contains("---"))) {
                    tv_answer.setText("答：");
                    markdownView.loadMarkdown(bean.replyContent);
                    markdownView.setVisibility(View.VISIBLE);
                } else {
                    markdownView.setVisibility(View.GONE);
                    tv_answer.setText("答：" + bean.replyContent);
                }
            }

            // The time and explanation are filled only in the expanded branch. They are read when
            // the row is bound, not stored.
            tv_ask_time.setText("时间：" + bean.getTalkTime());
            tv_score_point.setText("说明：" + bean.explain);
        } else {
            ll_ask_detail.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
        }
    }
}
