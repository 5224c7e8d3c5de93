/*
 * Shows one tag name per row in a plain selectable list, with no selection state of its own.
 */
package com.zennotro.doctor.adapter.user;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

public class UserInfoChoiceAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    public UserInfoChoiceAdapter(List<TagBean> dataList) {
        super(R.layout.item_select_college, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        // Null entries in the data list are left unbound and do not throw.
        if(item==null) return;
        TextView tvCollege = helper.getView(R.id.tv_college);
        tvCollege.setText(item.name);
    }
}
