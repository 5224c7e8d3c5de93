/*
 * Binds question banks into item_question_lib rows. The name goes to a SpecialTextView together
 * with the current keyword, and the total shows as, for example, "25题". accessAuth chooses between
 * a progress count with an arrow and a lock label.
 */
package com.zennotro.doctor.adapter.tiku.deprecated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

/**
 * 题库列表
 */
@Deprecated
public class QuestionLibAdapter extends BaseQuickAdapter<QuestionLibBean, BaseViewHolder> {

    /**
     * Read on each bind and null until setKeyword is called; only rows bound after a change use
     * the new value.
     */
    private String keyword;

    public QuestionLibAdapter(List<QuestionLibBean> list) {
        super(R.layout.item_question_lib, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionLibBean item) {
        if (item == null) {
            return;
        }
        SpecialTextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextBold();
        tvName.setText(item.name,keyword);
        holder.setText(R.id.tv_question_count, item.questionCount + "题");
        TextView tv_lock = holder.getView(R.id.tv_lock);
        TextView tv_count = holder.getView(R.id.tv_count);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        // Only accessAuth 1 shows progress, such as "7/25", and the arrow; any other value hides
        // both and shows the lock. Each branch sets all three views because rows are recycled.
        if (item.accessAuth == 1) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(item.answerCount + "/" + item.questionCount);
            tv_lock.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.GONE);
            tv_lock.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.GONE);
        }
    }
}
