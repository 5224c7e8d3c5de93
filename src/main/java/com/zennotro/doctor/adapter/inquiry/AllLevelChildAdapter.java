/*
 * Lists the levels inside one doctor tier, each row showing "Lv" plus its number and a description
 * in which ViewUtil highlights the patient count and score. The tier's standard, set before the
 * list is attached, picks the row icon and the label colour for tiers 1 to 3.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.util.ViewUtil;

import java.util.List;

public class AllLevelChildAdapter extends BaseQuickAdapter<AllLevelBean.LevelChildBean, BaseViewHolder> {
    /**
     * Boxed so that an unset standard can be told apart; while it is null, rows get their text
     * only.
     */
    private Integer standard;

    public AllLevelChildAdapter(List<AllLevelBean.LevelChildBean> data) {
        super(R.layout.item_all_level_child, data);
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllLevelBean.LevelChildBean item) {
        if (item == null) {
            return;
        }
        ImageView ivLevel = helper.getView(R.id.iv_level);
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvLevel.setText("Lv" + item.level);
        // Sets the plain text first; the next call then formats it with the patient count and
        // score highlighted.
        tvDesc.setText(item.description);
        ViewUtil.init2SpecialTextView(tvDesc, item.description, item.patientCount + "", item.score);
        if (standard == null) {
            return;
        }
        // Values outside 1 to 3 change neither the icon nor the label colour.
        switch (standard) {
            case 1:
                ivLevel.setImageResource(R.mipmap.icon_level_1);
                tvLevel.setTextColor(getContext().getColor(R.color.white));
                break;
            case 2:
                ivLevel.setImageResource(R.mipmap.icon_level_2);
                tvLevel.setTextColor(getContext().getColor(R.color.color_895023));
                break;
            case 3:
                ivLevel.setImageResource(R.mipmap.icon_level_3);
                tvLevel.setTextColor(getContext().getColor(R.color.color_6e47d3));
                break;
        }
    }


}
