/*
 * Binds a chat transcript in which each AiChatBean's item type picks a layout: 1 is the user's
 * message, 2 is an AI reply and 3 is a separator line with no data. AI rows show a spinner while
 * isShowLoading is set, and they show the like, dislike, copy and refresh buttons only once
 * isFinish is set. Button taps go out through AiCallback with the bound item. The host then
 * updates fields such as like and rebinds the row.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.util.AnimationUtil;

import java.util.List;

public class AiChatAdapter extends BaseMultiItemQuickAdapter<AiChatBean, BaseViewHolder> {

    private AiCallback callback;

    public AiChatAdapter(List<AiChatBean> data) {
        super(data);

        // Type numbers must match what AiChatBean.getItemType returns; a type with no registered
        // layout can't be inflated.
        addItemType(2, R.layout.item_ai_chat_ai_message);
        addItemType(1, R.layout.item_ai_chat_mine_message);
        addItemType(3, R.layout.item_ai_chat_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiChatBean item) {
        if (item == null) {
            return;
        }

        // Type 3 needs no binding because the separator layout has no item data.
        switch (item.getItemType()) {
            case 1:
                initMineView(holder, item);
                break;
            case 2:
                initAiView(holder, item);
                break;
        }
    }

    private void initMineView(BaseViewHolder holder, AiChatBean item) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvMineContent = holder.getView(R.id.tv_mine_content);
        tvTime.setText(item.getCreateAt());
        tvMineContent.setText(item.content);
    }

    private void initAiView(BaseViewHolder holder, AiChatBean item) {
        TextView tvContent = holder.getView(R.id.tv_ai_content);
        // When jiangeUtil is present it is given the view to fill, in place of setting content
        // directly.
        if (item.jiangeUtil != null) {
            item.jiangeUtil.setNewResult(tvContent);
        } else {
            tvContent.setText(item.content);
        }

        ImageView ivLoading = holder.getView(R.id.pb);
        if (item.isShowLoading) {
            // The rotation is started on each bind while loading is shown; hiding the view does
            // not call anything to stop it.
            AnimationUtil.rotation2(ivLoading);
            ivLoading.setVisibility(View.VISIBLE);
        } else {
            ivLoading.setVisibility(View.GONE);
        }

        RelativeLayout rlBottomBtn = holder.getView(R.id.rl_bottom_btn);
        if (item.isFinish) {
            rlBottomBtn.setVisibility(View.VISIBLE);

            ImageView ivLike = holder.getView(R.id.iv_like);
            // Listeners are re-set on every bind so they capture the item now in the row.
            // superviseType is always 2 here, and the boolean tells like from dislike.
            ivLike.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLike(item, 2, true);
                }
            });

            ImageView ivDislike = holder.getView(R.id.iv_dislike);
            ivDislike.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLike(item, 2, false);
                }
            });

            ImageView ivChatCopy = holder.getView(R.id.iv_chat_copy);
            ivChatCopy.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onCopy(item);
                }
            });

            ImageView ivChatRefresh = holder.getView(R.id.iv_chat_refresh);
            // The refresh button is always hidden, so its listener is never reached from the
            // screen.
            ivChatRefresh.setVisibility(View.GONE);
            ivChatRefresh.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRefresh(item);
                }
            });

            // like 0 means neither chosen, 1 liked and 2 disliked. Any other value leaves the
            // icons the recycled view last showed.
            if (item.like == 0) {
                ivLike.setImageResource(R.mipmap.icon_train_like);
                ivDislike.setImageResource(R.mipmap.icon_train_dislike);
            } else if (item.like == 1) {
                ivLike.setImageResource(R.mipmap.icon_train_like2);
                ivDislike.setImageResource(R.mipmap.icon_train_dislike);
            } else if (item.like == 2) {
                ivLike.setImageResource(R.mipmap.icon_train_like);
                ivDislike.setImageResource(R.mipmap.icon_train_dislike2);
            }
        } else {
            rlBottomBtn.setVisibility(View.GONE);
        }
    }

    public void setCallback(AiCallback callback) {
        this.callback = callback;
    }

    public interface AiCallback {

        void onCopy(AiChatBean item);

        void onLike(AiChatBean item, Integer superviseType, boolean like);

        void onRefresh(AiChatBean item);
    }
}
