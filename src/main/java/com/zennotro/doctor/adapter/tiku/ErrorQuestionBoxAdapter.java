/*
 * Lists SubjectBean entries in item_question_lib rows. Each name is shown bold through
 * SpecialTextView, along with the keyword set by the caller. Only the first rows show a count and
 * an arrow; later rows show a lock marker instead.
 */
package com.zennotro.doctor.adapter.tiku;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.subject.SubjectBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

/**
 * 错题库
 */
public class ErrorQuestionBoxAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    private String keyword;

    public ErrorQuestionBoxAdapter(List<SubjectBean> list) {
        super(R.layout.item_question_lib, list);
    }

    /**
     * Only stores the value. Rows that are already bound keep the old keyword until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {
        if (item == null) {
            return;
        }
        int position = holder.getLayoutPosition();

        TextView tvLockFlag = holder.getView(R.id.tv_lock);
        TextView tvCount = holder.getView(R.id.tv_count);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);
        // The layout position is zero-based, so with no header positions 0 to 3 (four rows) show
        // the count and arrow, and position 4 onward shows tv_lock. Both branches set all three
        // views because holders are recycled and would otherwise keep the previous row's
        // visibility.
        if (position > 3) {
            tvCount.setVisibility(View.GONE);
            tvLockFlag.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvLockFlag.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
        }

        SpecialTextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextBold();
        tvName.setText(item.name, keyword);
    }
}
