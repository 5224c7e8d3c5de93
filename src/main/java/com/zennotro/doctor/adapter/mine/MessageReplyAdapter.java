/*
 * Lists received replies, one plain string per row; the string only decides whether the row is
 * bound and is never displayed. Taps on the discussion text, the like icon and the reply button
 * are passed to Callback together with the row's position.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 我的消息-收到的回复
 */
public class MessageReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Callback callback;

    public MessageReplyAdapter(List<String> data) {
        super(R.layout.item_mine_message_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        if (s == null) return;
        // The position is captured at bind time. If rows move without being rebound, taps report
        // the old index.
        int layoutPosition = holder.getLayoutPosition();

        View tvMineDiscuss = holder.getView(R.id.tv_mine_discuss);
        tvMineDiscuss.setOnClickListener(v -> {
            if (callback != null) {
                callback.onJump2Detail(layoutPosition);
            }
        });

        ImageView ivReplyZan = holder.getView(R.id.iv_reply_zan);
        ivReplyZan.setOnClickListener(v -> {
            if (callback != null) {
                callback.onZan(layoutPosition);
            }
        });

        View tvReply = holder.getView(R.id.tv_reply);
        tvReply.setOnClickListener(v -> {
            if (callback != null) {
                callback.onReply(layoutPosition);
            }
        });


    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each method receives the layout position captured when the row was bound.
     */
    public interface Callback {

        void onJump2Detail(int pos);

        void onReply(int pos);

        void onZan(int pos);

    }
}
