/*
 * Binds SearchKeywordBean items into completion rows. Each row's SpecialTextView receives the item
 * name together with the keyword shared by the whole adapter.
 */
package com.zennotro.doctor.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

public class SearchKeywordCompleteAdapter extends BaseQuickAdapter<SearchKeywordBean, BaseViewHolder> {
    /**
     * One keyword is shared by every row. It is null until setKeyword is called.
     */
    private String keyword;

    public SearchKeywordCompleteAdapter(List<SearchKeywordBean> data) {
        super(R.layout.item_search_keyword_complete, data);
    }

    /**
     * Only the field changes; no notify is issued, so rows already bound keep the old keyword
     * until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchKeywordBean data) {
        if (data == null) {
            return;
        }
        SpecialTextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data.name,keyword);
    }
}
