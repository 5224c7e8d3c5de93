/*
 * Inflates one row of the "my likes" layout for each string and binds no data into it, so every
 * row shows only what the layout defines.
 */
package com.zennotro.doctor.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 消息-评论-赞的消息-我的点赞
 */
public class MessageZanPersonalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MessageZanPersonalAdapter(List<String> data) {
        super(R.layout.item_mine_message_zan_personal, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}
