/*
 * Fills each row of a list with one AiTrainReplyBean, using the item_inquiry_record layout and
 * choosing between a user style and a machine-reply style. A row counts as a user message only
 * when userId is non-empty and not "0". Every other row is a machine reply, shown either in a
 * MarkdownView or in a plain TextView. Each branch sets the visibility of both content views, so a
 * recycled row never keeps the view choice from the bean it showed before.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

import us.feras.mdv.MarkdownView;

public class InquiryRecordAdapter extends BaseQuickAdapter<AiTrainReplyBean, BaseViewHolder> {

    public InquiryRecordAdapter(List<AiTrainReplyBean> list) {
        super(R.layout.item_inquiry_record, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiTrainReplyBean bean) {
        if (bean == null) return;

        View v = holder.getView(R.id.v);
        View v2 = holder.getView(R.id.view);

        TextView tv_content = holder.getView(R.id.tv_content);
        MarkdownView markdownView = holder.getView(R.id.markdownView);

        // A userId of "0" goes to the machine branch, just as an empty one does. For example,
        // userId "0" with content "好的" is shown grey, at 14sp, and the divider views are hidden.
        if (ZMStringUtil.isNotEmpty(bean.userId) && !bean.userId.equals("0")) {
            v2.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);

            tv_content.setTextColor(getContext().getColor(R.color.color_333333));
            tv_content.setTextSize(15);

            markdownView.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(bean.content);
        } else {//机器回复
            // Markdown is chosen by a marker test. Content such as "**发热**" or "# 诊断" contains
            // "**" or "#" and is loaded as Markdown, while "体温正常" stays in the TextView. Null or
            // empty content never reaches the marker check and shows "-".
            if (ZMStringUtil.isNotEmpty(bean.content) && (bean.content.contains("**") || bean.content.contains("#") || bean.content.contains("--"))) {
                tv_content.setVisibility(View.GONE);
                markdownView.setVisibility(View.VISIBLE);
                markdownView.loadMarkdown(bean.content);
            } else {
                markdownView.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                if (ZMStringUtil.isEmpty(bean.content)) {
                    tv_content.setText("-");
                } else {
                    tv_content.setText(bean.content);
                }
            }

            // These run after both sub-branches, so the TextView's size and colour are reset even
            // when the MarkdownView is the view on screen; otherwise a recycled user-style row
            // would keep 15sp and the darker colour.
            v2.setVisibility(View.INVISIBLE);
            v.setVisibility(View.GONE);

            tv_content.setTextSize(14);
            tv_content.setTextColor(getContext().getColor(R.color.color_666666));
        }

    }
}
