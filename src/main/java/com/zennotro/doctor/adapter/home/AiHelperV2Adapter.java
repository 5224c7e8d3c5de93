/*
 * Lists AI dialogue entries with their content and creation time, and a delete control on each row
 * that reports the row's position through OnDeleteClickLister. The position is kept in the view's
 * tag and read when the view is clicked, so a single listener per view serves every later bind.
 */
package com.zennotro.doctor.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.BaseRecyclerViewAdapter;
import com.zennotro.doctor.adapter.common.RecyclerViewHolder;
import com.zennotro.doctor.entity.ai.AiDialogue;

import java.util.List;

/**
 * ai精灵
 */
public class AiHelperV2Adapter extends BaseRecyclerViewAdapter<AiDialogue> {

    private OnDeleteClickLister mDeleteClickListener;

    public AiHelperV2Adapter(Context context, List<AiDialogue> dataList) {
        super(context, dataList, R.layout.item_ai_helper);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, AiDialogue ai, int position) {
        TextView tvAiName = holder.getView(R.id.tv_ai_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        tvAiName.setText(ai.content);
        tvTime.setText(ai.getCreateAt());

        View tvDelete = holder.getView(R.id.tv_delete);
        // The tag is rewritten on every bind, so a recycled view reports the position it is bound
        // to now, not the one it had when the listener was made.
        tvDelete.setTag(position);
        // Installs the listener only once per view; because it reads the tag at click time, a
        // fresh lambda for each bind isn't needed.
        if (!tvDelete.hasOnClickListeners()) {
            tvDelete.setOnClickListener(v -> {
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                }
            });
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    public interface OnDeleteClickLister {
        /**
         * item中的view 被点击时调用
         */
        void onDeleteClick(View view, int position);
    }
}
