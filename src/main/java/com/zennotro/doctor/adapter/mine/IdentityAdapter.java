/*
 * Shows each TagBean's name as an identity label. Null entries leave their row unbound.
 */
package com.zennotro.doctor.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

/**
 * 个人中心-信息（标签）
 */
public class IdentityAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public IdentityAdapter(List<TagBean> data) {
        super(R.layout.item_personal_identity, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TagBean s) {
        if (s == null) return;
        holder.setText(R.id.tv_identity, s.name);

    }
}
