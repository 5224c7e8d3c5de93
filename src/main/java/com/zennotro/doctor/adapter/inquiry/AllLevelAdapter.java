/*
 * Renders doctor tiers as cards, each with a head image, a tier label, a level range, a lock
 * overlay, a progress bar and a nested list of the tier's levels. The grade and level set through
 * setGradeData decide, for each card, whether the tier is unlocked and how far its bar is filled.
 * Each bind creates a fresh AllLevelChildAdapter for the nested list and passes it the tier's
 * standard, so the child rows use the tier's styling.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class AllLevelAdapter extends BaseQuickAdapter<AllLevelBean, BaseViewHolder> {
    private int level;
    private int grade;

    public AllLevelAdapter(List<AllLevelBean> data) {
        super(R.layout.item_all_level, data);
    }

    /**
     * Both values feed every card, so the whole list is redrawn. Before the first call both are 0,
     * which locks every tier whose standard is above 0.
     */
    public void setGradeData(int grade, int level) {
        this.grade = grade;
        this.level = level;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AllLevelBean item) {
        if (item == null) {
            return;
        }
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(item.path, ivHead);
        TextView tvLevel = helper.getView(R.id.tv_level);
        RelativeLayout rlLock = helper.getView(R.id.rl_lock);
        ProgressBar progress = helper.getView(R.id.progress);
        // A tier unlocks once grade reaches its standard. With grade 2, standards 1 and 2 show
        // progress from getProgress(level), and standard 3 stays locked with an empty bar.
        if (grade >= item.standard) {
            rlLock.setVisibility(View.GONE);
            progress.setProgress(item.getProgress(level));
        } else {
            progress.setProgress(0);
            rlLock.setVisibility(View.VISIBLE);
        }
        // Standards other than 1 to 3 change neither the label's text nor its background.
        switch (item.standard) {
            case 1:
                tvLevel.setText("初级医师");
                tvLevel.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
                break;
            case 2:
                tvLevel.setText("中级医师");
                tvLevel.setBackgroundResource(R.drawable.bg_gradient_4ac292_6ce0b2_corners100_btn);
                break;
            case 3:
                tvLevel.setText("高级医师");
                tvLevel.setBackgroundResource(R.drawable.bg_gradient_fd551d_fa9878_corners100_btn);
                break;
        }
        helper.setText(R.id.tv_desc, item.description);
        helper.setText(R.id.tv_start, "Lv" + item.low);
        helper.setText(R.id.tv_end, "Lv" + item.high);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        initAdapter(recyclerView, item);
    }


    /**
     * A new adapter and layout manager are set on every bind, so the nested list always reflects
     * the bean currently bound to the row.
     */
    private void initAdapter(RecyclerView recyclerView, AllLevelBean bean) {
        AllLevelChildAdapter adapter = new AllLevelChildAdapter(bean.levels);
        adapter.setStandard(bean.standard);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
