/*
 * Shows a flat list of catalog names in which only the row at layout position selectPos gets a
 * white background, a visible indicator view and the theme text color; the other rows get a gray
 * background, a hidden indicator and dark text.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;

import java.util.List;

public class AnatomySystemCatalogAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPos is called; this adapter
     * sets no click handling, so the caller must update it.
     */
    private int selectPos;

    public AnatomySystemCatalogAdapter(List<AnatomyCatalogBean> data) {
        super(R.layout.item_anatomy_catalog, data);
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnatomyCatalogBean item) {
        if (item == null) {
            return;
        }

        int layoutPosition = helper.getLayoutPosition();
        RelativeLayout rlCatalogBg = helper.getView(R.id.rl_catalog_bg);
        View view = helper.getView(R.id.view);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.name);

        if (layoutPosition == selectPos) {
            rlCatalogBg.setBackgroundResource(R.color.white);
            view.setVisibility(View.VISIBLE);
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            rlCatalogBg.setBackgroundResource(R.color.bg_f6f6f6);
            view.setVisibility(View.INVISIBLE);
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }
}
