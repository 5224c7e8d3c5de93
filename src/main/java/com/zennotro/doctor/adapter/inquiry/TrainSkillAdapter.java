/*
 * Shows inquiry skill entries, with the item's content in the first text view and its evaluation
 * in the second. A null item returns before either view is touched, so the row keeps the text from
 * its previous binding.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

//问诊技巧
public class TrainSkillAdapter extends BaseQuickAdapter<TrainSkillBean, BaseViewHolder> {

    public TrainSkillAdapter(List<TrainSkillBean> data) {
        super(R.layout.item_train_skill, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainSkillBean item) {
        if(item==null) return;

        TextView tvSkill1=helper.getView(R.id.tv_skill1);
        TextView tvSkill2=helper.getView(R.id.tv_skill2);

        tvSkill1.setText(item.content);
        tvSkill2.setText(item.evaluation);
    }
}
