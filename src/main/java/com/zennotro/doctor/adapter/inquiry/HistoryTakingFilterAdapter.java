/*
 * Shows filter options as a list in which one option is marked as chosen by a highlighted
 * background and a check icon. Each name is drawn together with the current keyword through
 * SpecialTextView. While no id has been chosen, the first row is marked. setClickPos selects an
 * option by id and redraws all rows.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

public class HistoryTakingFilterAdapter extends BaseQuickAdapter<InquiryFilterBean, BaseViewHolder> {
    /**
     * Passed to every name; changing it does not redraw any rows by itself.
     */
    public String keyword;
    private String clickId = null;

    public HistoryTakingFilterAdapter(List<InquiryFilterBean> data) {
        super(R.layout.item_history_taking_filter, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setClickPos(String clickId) {
        this.clickId = clickId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryFilterBean item) {
        if (item == null) {
            return;
        }
        int pos = helper.getLayoutPosition();
        RelativeLayout rl = helper.getView(R.id.rl);
        ImageView ivChoice = helper.getView(R.id.iv_choice);
        SpecialTextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.name, keyword);
        // Default selection: while clickId is null, row 0 is shown as the chosen option.
        if (clickId == null && pos == 0) {
            rl.setBackgroundResource(R.drawable.bg_theme21_corners4);
            ivChoice.setVisibility(View.VISIBLE);
        } else {
            // Ids are compared by string equality. Once clickId is set, a row with a null id is
            // never marked, because equals(null) returns false.
            if (clickId != null && item.id != null & clickId.equals(item.id)) {
                rl.setBackgroundResource(R.drawable.bg_theme21_corners4);
                ivChoice.setVisibility(View.VISIBLE);
            } else {
                rl.setBackgroundResource(R.drawable.bg_white_corners6);
                ivChoice.setVisibility(View.GONE);
            }
        }
    }
}
