/*
 * Lists tag groups, each showing its name above a grid of TagAdapter chips. Selections are kept in
 * maps, keyed by group id, with each group's chip map as the value. A chip tap toggles the chip in
 * the child adapter, stores that adapter's map under the group id and hands the whole maps to the
 * ClickListener. Because every bind builds a new TagAdapter, initChildAdapter first copies the
 * saved selection into it.
 */
package com.zennotro.doctor.adapter.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagChoiceAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private final Map<Integer, Map<Integer, Boolean>> maps = new HashMap<>();
    private boolean hasCourseTag;
    private ClickListener listener;

    public TagChoiceAdapter(List<TagBean> data) {
        super(R.layout.item_choice_tag, data);
    }

    public void clearChoice() {
        // Inner maps are cleared too, because the same map objects are held by child adapters and
        // were handed to the listener.
        for (Map<Integer, Boolean> item : maps.values()) {
            if (item != null) {
                item.clear();
            }
        }
        maps.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = helper.getLayoutPosition();

        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(item.name);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        if (CollectionUtil.isNotEmpty(item.tagInfos)) {
            recyclerView.setVisibility(View.VISIBLE);
            initChildAdapter(recyclerView, item, layoutPosition);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initChildAdapter(RecyclerView recyclerView, TagBean item, int position) {
        TagAdapter adapter = new TagAdapter(item.tagInfos);
        Map<Integer, Boolean> savedMap = maps.get(item.id);
        if (savedMap != null) {
            // After copying, the group entry points to the new adapter's live map, so later taps
            // and reads share one map.
            adapter.getIsChoiceMap().putAll(savedMap);
            maps.put(item.id, adapter.getIsChoiceMap());
        }
        // The first row's chips use four columns; every other row uses three.
        if (position == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            TagBean itemTag = (TagBean) adapter1.getData().get(pos);
            adapter.isChoiceMap(itemTag.id);
            Map<Integer, Boolean> isChoiceMap = adapter.getIsChoiceMap();
            // Storing the map on every tap registers a group that had no saved map yet.
            maps.put(item.id, isChoiceMap);
            if (listener != null) {
                listener.onTagClick(maps);
            }
        });
    }

    public void setListener(boolean hasCourseTag, ClickListener listener) {
        this.hasCourseTag = hasCourseTag;
        this.listener = listener;
    }

    public interface ClickListener {
        void onTagClick(Map<Integer, Map<Integer, Boolean>> map);
    }
}
