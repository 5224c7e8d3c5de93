/*
 * Shows a list of CollegeBean entries as rows built from the item_select_college layout. Each
 * row's tv_college text is set to the item's name.
 */
package com.zennotro.doctor.login.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.CollegeBean;

import java.util.List;

public class CollegeAdapter extends BaseQuickAdapter<CollegeBean, BaseViewHolder> {
    public CollegeAdapter(List<CollegeBean> data) {
        super(R.layout.item_select_college, data);
    }

    /**
     * Empties the adapter's data list in place and redraws every row, so the list can be reset
     * before new results arrive.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeBean item) {
        if (item == null) {
            return;
        }
        TextView tv_college = helper.getView(R.id.tv_college);
        tv_college.setText(item.name);
    }
}
