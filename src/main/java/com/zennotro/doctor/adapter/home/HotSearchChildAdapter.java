/*
 * Binds one ranked entry of a hot-search group: its 1-based rank, its text, and a hot tag shown
 * only when the entry is flagged hot.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.search.SearchRecommendBean;

import java.util.List;

public class HotSearchChildAdapter extends BaseQuickAdapter<SearchRecommendBean.RecommendBean, BaseViewHolder> {

    public HotSearchChildAdapter(List<SearchRecommendBean.RecommendBean> data) {
        super(R.layout.item_search_hot_child_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendBean.RecommendBean item) {
        if (item == null) return;
        int position = helper.getLayoutPosition();
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        TextView tvHot = helper.getView(R.id.tv_hot);
        TextView tvName = helper.getView(R.id.tv_name);
        // Rank comes from the layout position, not the bean, so the first row shows "1".
        tvRanking.setText((position + 1) + "");
        tvName.setText(item.content);
        if (item.hot) {
            tvHot.setVisibility(View.VISIBLE);
        } else {
            tvHot.setVisibility(View.GONE);
        }
        // Positions 0, 1 and 2 (ranks 1 to 3) get color_ff4c28 and every later row gets
        // color_333333; the fourth row, position 3, takes the else branch.
        if (position == 0) {
            tvRanking.setTextColor(getContext().getColor(R.color.color_ff4c28));
        } else if (position == 1) {
            tvRanking.setTextColor(getContext().getColor(R.color.color_ff4c28));
        } else if (position == 2) {
            tvRanking.setTextColor(getContext().getColor(R.color.color_ff4c28));
        } else {
            tvRanking.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }

}
