/*
 * Fills a score analysis table with one row per assessment item. The four columns are the item
 * name, full score, the user's score and the weight. A null item returns before any text is set.
 */
package com.zennotro.doctor.adapter.inquiry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

//评分
public class TrainScoreAnalyseAdapter extends BaseQuickAdapter<TrainResultBean.AnalyseBean, BaseViewHolder> {

    public TrainScoreAnalyseAdapter(List<TrainResultBean.AnalyseBean> data) {
        super(R.layout.item_train_score_analyse,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainResultBean.AnalyseBean item) {
        if(item==null) return;

        helper.setText(R.id.tv_1, item.getAssessmentItemName());
        helper.setText(R.id.tv_2, item.getScore());
        helper.setText(R.id.tv_3, item.getUserScore());
        helper.setText(R.id.tv_4, item.getWeight());

    }
}
