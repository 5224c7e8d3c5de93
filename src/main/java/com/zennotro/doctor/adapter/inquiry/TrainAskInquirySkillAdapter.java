/*
 * Shows one inquiry-skill row for each bean, with its content, score and user score. A detail
 * panel below holds the evaluation standard and the explanation, and it is visible only while the
 * bean's expand flag is true. The arrow icon follows the same flag. Because convert reads the flag
 * on every bind, changing it on the bean and rebinding the row is what opens or closes it.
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

import java.util.List;

public class TrainAskInquirySkillAdapter extends BaseQuickAdapter<TrainResultBean.InquirySkillBean, BaseViewHolder> {

    public TrainAskInquirySkillAdapter(List<TrainResultBean.InquirySkillBean> list) {
        super(R.layout.item_train_ask_inquiry_skill, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainResultBean.InquirySkillBean bean) {
        if (bean == null) return;

        // The header columns are set on every bind, whatever the expand state, so a collapsed row
        // still shows both scores.
        holder.setText(R.id.tv_1, bean.content);
        holder.setText(R.id.tv_2, bean.getScore());
        holder.setText(R.id.tv_3, bean.getUserScore());

        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        LinearLayout ll_ask_detail = holder.getView(R.id.ll_ask_detail);
        if (bean.isExpand()) {
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
            ll_ask_detail.setVisibility(View.VISIBLE);

            TextView tv_11 = holder.getView(R.id.tv_11);
            TextView tv_12 = holder.getView(R.id.tv_12);

            tv_11.setText("评价标准：" + bean.evaluation);
            tv_12.setText("说明：" + bean.explain);
        } else {
            // When collapsed, only the panel is hidden. tv_11 and tv_12 keep any text from an
            // earlier bind but are not visible.
            ll_ask_detail.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
        }
    }
}
