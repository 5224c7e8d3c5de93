/*
 * Shows one table row for each TrainCountTableBean: the attempt number, then five score columns,
 * each formatted by the bean's getUserScore.
 */
package com.zennotro.doctor.adapter.inquiry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainCountTableBean;

import java.util.List;

public class TrainCountTableAdapter extends BaseQuickAdapter<TrainCountTableBean, BaseViewHolder> {

    public TrainCountTableAdapter(List<TrainCountTableBean> list) {
        super(R.layout.item_train_count_table, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainCountTableBean bean) {
        if (bean == null) return;

        // The times value is joined to "" so that the CharSequence overload of setText is used;
        // passing a plain int would be read as a string resource ID.
        holder.setText(R.id.tv1, bean.times + "");
        // Each score column goes through getUserScore with its own field, score1 to score5, so the
        // five columns share one formatting rule.
        holder.setText(R.id.tv2, bean.getUserScore(bean.score1));
        holder.setText(R.id.tv3, bean.getUserScore(bean.score2));
        holder.setText(R.id.tv4, bean.getUserScore(bean.score3));
        holder.setText(R.id.tv5, bean.getUserScore(bean.score4));
        holder.setText(R.id.tv6, bean.getUserScore(bean.score5));
    }
}
