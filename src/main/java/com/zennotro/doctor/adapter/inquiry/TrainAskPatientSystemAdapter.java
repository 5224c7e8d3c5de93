/*
 * Shows one patient-system row for each bean, with its category, classification and score. A
 * detail panel holds the inquiry structure and the standard question, and it appears only while
 * the bean's expand flag is true. The arrow icon flips with the same flag. The state is read from
 * the bean on each bind, so a recycled row always matches the bean it now shows.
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

public class TrainAskPatientSystemAdapter extends BaseQuickAdapter<TrainResultBean.PatientSystemBean, BaseViewHolder> {

    public TrainAskPatientSystemAdapter(List<TrainResultBean.PatientSystemBean> list) {
        super(R.layout.item_train_ask_patient_system, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainResultBean.PatientSystemBean bean) {
        if (bean == null) return;

        holder.setText(R.id.tv_1, bean.category);
        holder.setText(R.id.tv_2, bean.classify);
        holder.setText(R.id.tv_3, bean.getScore());

        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        LinearLayout ll_ask_detail = holder.getView(R.id.ll_ask_detail);
        // Expanded rows fill tv_11 and tv_12 on every bind. Collapsed rows skip them, so any text
        // left in them is hidden along with the panel.
        if (bean.isExpand()) {
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
            ll_ask_detail.setVisibility(View.VISIBLE);

            TextView tv_11 = holder.getView(R.id.tv_11);
            TextView tv_12 = holder.getView(R.id.tv_12);

            // The labels "问诊结构：" and "标准问题：" are joined directly to the bean's fields; no empty
            // check is made here.
            tv_11.setText("问诊结构：" + bean.structure);
            tv_12.setText("标准问题：" + bean.standard);
        } else {
            ll_ask_detail.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
        }
    }
}
