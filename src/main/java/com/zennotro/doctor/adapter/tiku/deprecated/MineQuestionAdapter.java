/*
 * Binds collected question banks into item_question_collect rows. The pcCover image is loaded into
 * iv_cover through GlideUtil with the adapter's context, and the name and total, such as "共8题",
 * fill the two text views.
 */
package com.zennotro.doctor.adapter.tiku.deprecated;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 收藏题目
 */
@Deprecated
public class MineQuestionAdapter extends BaseQuickAdapter<QuestionLibBean, BaseViewHolder> {


    public MineQuestionAdapter(List<QuestionLibBean> list) {
        super(R.layout.item_question_collect, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionLibBean item) {
        // A null item also skips the cover load, so the recycled row keeps its old image and
        // texts.
        if (item == null) {
            return;
        }
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.pcCover, iv_cover);
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_count, "共" + item.questionCount + "题");
    }
}
