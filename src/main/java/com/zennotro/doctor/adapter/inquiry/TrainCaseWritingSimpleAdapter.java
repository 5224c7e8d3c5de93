/*
 * Shows each case-writing sample as a title, taken from getContent, and a body text, taken from
 * getEvaluation, in the item_train_case_writing_simple layout.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;

import java.util.List;

public class TrainCaseWritingSimpleAdapter extends BaseQuickAdapter<TrainCaseWritingSampleBean, BaseViewHolder> {

    public TrainCaseWritingSimpleAdapter(List<TrainCaseWritingSampleBean> list) {
        super(R.layout.item_train_case_writing_simple, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainCaseWritingSampleBean bean) {
        if (bean == null) return;

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);

        // The title comes from getContent, not from a title field, and the body comes from
        // getEvaluation.
        tv_title.setText(bean.getContent());
        tv_content.setText(bean.getEvaluation());
    }
}
