/*
 * Binds question-bank goods into rows showing a cover image loaded through GlideUtil, the name, a
 * "已刷 done/total" label and a progress bar. The bar takes the value from
 * getQuestionLibStudyProgress as is, so that value is read against the bar's maximum from the
 * layout.
 */
package com.zennotro.doctor.adapter.match;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.util.GlideUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MatchQuestionLibAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public MatchQuestionLibAdapter(List<GoodsBean> data) {
        super(R.layout.item_match_question_lib,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GoodsBean item) {
        if(item==null){
            return;
        }

        ImageView ivCover=helper.getView(R.id.iv_course_cover);
        TextView tvCount=helper.getView(R.id.tv_count);
        ProgressBar progress=helper.getView(R.id.progress);

        GlideUtil.loadImage(getContext(),item.cover,ivCover);
        helper.setText(R.id.tv_name, item.name);
        //已刷
        helper.setText(R.id.tv_count, "已刷 "+item.completedQuestionCount+"/"+item.questionCount);
        progress.setProgress(item.getQuestionLibStudyProgress());
    }



}
