/*
 * Shows wrong-question banks, each row giving the bank name and its wrong-question count as "共N题";
 * for example, errorCount 5 gives "共5题". A null item returns before any text is set.
 */
package com.zennotro.doctor.adapter.match;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MatchWrongQuestionLibAdapter extends BaseQuickAdapter<MatchWrongQuestionLibBean, BaseViewHolder> {

    public MatchWrongQuestionLibAdapter(List<MatchWrongQuestionLibBean> data) {
        super(R.layout.item_match_wrong_question_lib,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchWrongQuestionLibBean item) {
        if(item==null){
            return;
        }

        helper.setText(R.id.tv_name, item.name);
        //共 ? 题
        helper.setText(R.id.tv_count, "共" + item.errorCount + "题");
    }



}
