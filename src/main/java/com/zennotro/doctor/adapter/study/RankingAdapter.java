/*
 * Binds ranking rows: each RankingBean becomes a row with its rank as a medal image or text, a
 * name and two totals. The row whose userId matches the logged-in user id, read once in the
 * constructor, is drawn larger in the theme color on a tinted background, and every other row is
 * set back to the default look. The teacher flag from setTeacher shows or hides the same icon on
 * every row.
 */
package com.zennotro.doctor.adapter.study;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.ZMStringUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankingBean, BaseViewHolder> {

    /**
     * One flag for the whole adapter: it applies to all rows alike, not per item.
     */
    private boolean isTeacher;
    private String userId;

    public RankingAdapter(@Nullable List<RankingBean> data) {
        super(R.layout.item_study_ranking, data);

        // Read once here, so the highlight compares against this value for the adapter's lifetime.
        userId = LoginHelper.getUserId();
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankingBean item) {
        if (item == null){
            return;
        }

        LinearLayout llRoot = helper.getView(R.id.ll);
        ImageView ivRankingPos = helper.getView(R.id.iv_ranking_pos);
        TextView tvRankingPos = helper.getView(R.id.tv_ranking_pos);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTodayRanking = helper.getView(R.id.tv_today_ranking);
        TextView tvTotalRanking = helper.getView(R.id.tv_total_ranking);

        //排名
        if (item.rank == 0){
            // Rank 0 shows "--" as text, ranks 1 to 3 swap the text for a medal image, and any
            // other value, such as 7 or a negative number, is shown as plain text.
            tvRankingPos.setVisibility(View.VISIBLE);
            tvRankingPos.setText("--");
            ivRankingPos.setVisibility(View.GONE);
        }else if (item.rank == 1){
            tvRankingPos.setVisibility(View.GONE);
            ivRankingPos.setVisibility(View.VISIBLE);
            ivRankingPos.setImageResource(R.mipmap.icon_ranking1);
        }else if (item.rank == 2){
            tvRankingPos.setVisibility(View.GONE);
            ivRankingPos.setVisibility(View.VISIBLE);
            ivRankingPos.setImageResource(R.mipmap.icon_ranking_2);
        }else if (item.rank == 3){
            tvRankingPos.setVisibility(View.GONE);
            ivRankingPos.setVisibility(View.VISIBLE);
            ivRankingPos.setImageResource(R.mipmap.icon_ranking_3);
        }else {
            ivRankingPos.setVisibility(View.GONE);
            tvRankingPos.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text; passing the int itself to setText
            // would be read as a string resource id.
            tvRankingPos.setText(item.rank+"");
        }

        //背景
        if (ZMStringUtil.isNotEmpty(item.userId) && item.userId.equals(userId)){
            // The emptiness check keeps an item with a missing or empty userId from being
            // highlighted, even when the stored user id is also empty.
            tvRankingPos.setTextColor(getContext().getColor(R.color.color_theme));
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
            tvTodayRanking.setTextColor(getContext().getColor(R.color.color_theme));
            tvTotalRanking.setTextColor(getContext().getColor(R.color.color_theme));

            // setTextSize(float) takes scaled pixels, so the current user's row uses 16sp against
            // 14sp for the others.
            tvRankingPos.setTextSize(16);
            tvName.setTextSize(16);
            tvTodayRanking.setTextSize(16);
            tvTotalRanking.setTextSize(16);

            llRoot.setBackgroundResource(R.color.color_theme_21);
        }else {
            // Every property set in the highlight branch is set back here, because a recycled view
            // would otherwise keep the highlight from an earlier row.
            tvRankingPos.setTextColor(getContext().getColor(R.color.color_333333));
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
            tvTodayRanking.setTextColor(getContext().getColor(R.color.color_333333));
            tvTotalRanking.setTextColor(getContext().getColor(R.color.color_333333));

            tvRankingPos.setTextSize(14);
            tvName.setTextSize(14);
            tvTodayRanking.setTextSize(14);
            tvTotalRanking.setTextSize(14);

            llRoot.setBackgroundResource(R.color.white);
        }

        tvName.setText(item.name);
        tvTodayRanking.setText(item.getTodayTotal());
        tvTotalRanking.setText(item.getTotal());

        //老师
        ImageView ivTeacher = helper.getView(R.id.iv);
        // INVISIBLE hides the icon but keeps its space, so the columns stay aligned whether or not
        // the flag is set.
        if (isTeacher){
            ivTeacher.setVisibility(View.VISIBLE);
        }else {
            ivTeacher.setVisibility(View.INVISIBLE);
        }
    }
}
