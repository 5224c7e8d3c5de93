/*
 * Lists slide library search results, one name per row, shown in bold. The current search keyword
 * is passed to the text view together with each name.
 */
package com.zennotro.doctor.adapter.slide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

public class SlideSearchAdapter extends BaseQuickAdapter<SlideLibBean, BaseViewHolder> {

    /**
     * Set through `setKeyword` before rows are bound; stays null until then.
     */
    private String keyword;

    public SlideSearchAdapter(List<SlideLibBean> data) {
        super(R.layout.item_search_slide, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, SlideLibBean item) {
        if (item == null) {
            return;
        }

        SpecialTextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextBold();
        // Each bind reads the keyword field at that moment, so changing it affects only rows bound
        // afterwards.
        tvName.setText(item.name, keyword);
    }

}
