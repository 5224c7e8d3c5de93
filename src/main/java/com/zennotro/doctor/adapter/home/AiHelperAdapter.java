package com.zennotro.doctor.adapter.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.ai.AiChatBean;

import java.util.List;

public class AiHelperAdapter extends BaseQuickAdapter<AiChatBean, BaseViewHolder> {
    private OnDeleteClickLister mDeleteClickListener;

    public AiHelperAdapter(List<AiChatBean> data) {
        super(R.layout.item_ai_helper, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiChatBean data) {
        // A null item returns before any view is touched.
        if (data == null) {
            return;
        }
        int layoutPosition = holder.getLayoutPosition();
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }
}
