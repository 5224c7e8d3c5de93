/*
 * Lists SubjectBean entries in item_search_question rows, giving SpecialTextView each name in bold
 * together with the keyword stored on the adapter.
 */
package com.zennotro.doctor.adapter.tiku;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.subject.SubjectBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

/**
 * 题库
 */
public class QuestionAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    private String keyword;

    public QuestionAdapter(List<SubjectBean> list) {
        super(R.layout.item_search_question, list);
    }

    /**
     * convert reads this field each time it binds a row, so set it before the list is bound or
     * refreshed.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {
        if (item == null) {
            return;
        }
        SpecialTextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextBold();
        tvName.setText(item.name, keyword);
    }
}
