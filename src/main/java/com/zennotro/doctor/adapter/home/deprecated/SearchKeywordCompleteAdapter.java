/*
 * Binds search keyword suggestions, handing each name together with the adapter's current keyword
 * to SpecialTextView.setText.
 */
package com.zennotro.doctor.adapter.home.deprecated;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.search.SearchKeywordBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

@Deprecated
public class SearchKeywordCompleteAdapter extends BaseQuickAdapter<SearchKeywordBean, BaseViewHolder> {

    private String keyword;

    public SearchKeywordCompleteAdapter(List<SearchKeywordBean> data) {
        super(R.layout.item_search_keyword_complete, data);
    }

    public void setKeyword(String keyword) {
        // Only stores the value; rows already bound keep the old keyword until the adapter rebinds
        // them, and a null keyword is passed through as is.
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeywordBean item) {
        if (item == null) return;
        SpecialTextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.name, keyword);
    }

}
