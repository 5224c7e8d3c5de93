/*
 * Inflates item_share_invite once per string in the list; convert sets nothing, so each row shows
 * the layout exactly as inflated.
 */
package com.zennotro.doctor.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class ShareInviteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareInviteAdapter(List<String> data) {
        super(R.layout.item_share_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }

}
