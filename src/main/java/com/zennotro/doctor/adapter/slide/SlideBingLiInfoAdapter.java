/*
 * Renders pathology entries, each with an optional title, a content text and, when questions
 * exist, a nested vertical list of its questionData bound through SlideBingLiInfoChildAdapter. The
 * visibility of the title, comment label and nested list is set on every bind, so a recycled row
 * matches the current item.
 */
package com.zennotro.doctor.adapter.slide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBingLiBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * 视频 -- 病理信息
 */
public class SlideBingLiInfoAdapter extends BaseQuickAdapter<SlideBingLiBean, BaseViewHolder> {

    public SlideBingLiInfoAdapter(@Nullable List<SlideBingLiBean> data) {
        super(R.layout.item_slide_bing_li_info, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideBingLiBean item) {
        if (item == null) {
            return;
        }
        TextView tvTitle = helper.getView(R.id.tv_title);
        // An empty title collapses the view with GONE instead of leaving a blank gap.
        if (ZMStringUtil.isNotEmpty(item.title)) {
            tvTitle.setText(item.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_desc, item.content);

        TextView tvComment = helper.getView(R.id.tv_comment);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // An empty questionData list hides both the comment label and the nested list.
        if (CollectionUtil.isEmpty(item.questionData)) {
            tvComment.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new child adapter and layout manager are created on each bind, so the nested list
            // always shows this entry's questions. The child adapter is handed the entry's own
            // list, so its answer toggles write back into these beans.
            SlideBingLiInfoChildAdapter adapter = new SlideBingLiInfoChildAdapter(item.questionData);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }

    }
}
