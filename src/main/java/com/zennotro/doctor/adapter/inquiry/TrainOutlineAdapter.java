/*
 * Renders an outline tree in which each row shows a title. When the item is open and has children,
 * the row also shows a nested RecyclerView that holds another instance of this adapter for those
 * children. Title size and colour depend on the isFirstLevel flag, so a caller sets it on the
 * top-level adapter before its rows bind.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.util.CollectionUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TrainOutlineAdapter extends BaseQuickAdapter<TrainOutlineBean, BaseViewHolder> {

    /**
     * Defaults to false, so every nested adapter built in initAdapter styles its titles as a lower
     * level (12sp, gray).
     */
    private boolean isFirstLevel;

    public TrainOutlineAdapter(List<TrainOutlineBean> data) { super(R.layout.item_train_outline_v2,data); }

    public void setFirstLevel(boolean firstLevel) {
        isFirstLevel = firstLevel;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainOutlineBean item) {
        if(item==null) return;

        RelativeLayout rl_title=helper.getView(R.id.rl_title);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.title);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        if(isFirstLevel){
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
        }else {
            tvTitle.setTextSize(12);
            tvTitle.setTextColor(getContext().getColor(R.color.color_666666));
        }

        //有无子分支
        if(CollectionUtil.isEmpty(item.children)){
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if(item.isOpen){
            recyclerView.setVisibility(View.VISIBLE);
            initAdapter(recyclerView,item.children);
        }else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new adapter and layout manager on every bind of an open row; the nested adapter
     * does the same for its own open children, one level per bind.
     */
    private void initAdapter(RecyclerView recyclerView,List<TrainOutlineBean> list){
        TrainOutlineAdapter mAdapter = new TrainOutlineAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }
}
