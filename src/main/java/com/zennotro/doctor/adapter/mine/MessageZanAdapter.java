/*
 * Lists like messages, one string per row; the strings are not displayed. Taps on the discussion
 * text and on the like area are forwarded to Callback with the row position. messageType is stored
 * by its setter, but convert does not read it.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 消息-评论-赞的消息
 */
public class MessageZanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Callback callback;
    private String messageType;

    public MessageZanAdapter(List<String> data) {
        super(R.layout.item_mine_message_zan, data);
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

        if (s == null) return;
        // The position is captured when the row is bound, so taps after an unbound insert or
        // removal report a stale index.
        int layoutPosition = holder.getLayoutPosition();

        View tvMineDiscuss = holder.getView(R.id.tv_mine_discuss);
        tvMineDiscuss.setOnClickListener(v -> {
            if (callback != null) {
                callback.onJump2Detail(layoutPosition);
            }
        });

        View rlZanTotal = holder.getView(R.id.rl_zan_total);
        rlZanTotal.setOnClickListener(v -> {
            if (callback != null) {
                callback.onZan(layoutPosition);
            }
        });

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both methods receive that captured position.
     */
    public interface Callback {

        void onJump2Detail(int pos);

        void onZan(int pos);

    }
}
