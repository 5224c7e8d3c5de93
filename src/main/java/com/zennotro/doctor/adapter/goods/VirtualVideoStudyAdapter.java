/*
 * Binds purchased virtual videos into study-list rows with a cover, name and one status line. The
 * status line gives sold_out and overdue priority over accessMode. Free-activity items (mode 1)
 * show their end time, and all others show the remaining validity text.
 */
package com.zennotro.doctor.adapter.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class VirtualVideoStudyAdapter extends BaseQuickAdapter<VirtualVideoBean, BaseViewHolder> {

    public VirtualVideoStudyAdapter(List<VirtualVideoBean> data) {
        super(R.layout.item_study_virtual_video_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VirtualVideoBean bean) {
        if (bean == null) {
            return;
        }
        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.name);

        TextView tvValidity = holder.getView(R.id.tv_validity);
        // Checked in this order, so a sold-out item that is also overdue or in mode 1 shows "已下架".
        // checkLearnStatus is called again for the second test.
        if ("sold_out".equals(bean.checkLearnStatus())) {
            tvValidity.setVisibility(View.VISIBLE);
            tvValidity.setText("已下架");
        } else if ("overdue".equals(bean.checkLearnStatus())) {
            tvValidity.setVisibility(View.VISIBLE);
            tvValidity.setText("已过期");
        } else if (bean.accessMode == 1) {
            // Only this branch and the one below fall through when the item is neither sold out
            // nor overdue.
            tvValidity.setText("活动截止时间：" + bean.getEndTime());
        } else {
            tvValidity.setText("剩余：" + bean.expiryDateText);
        }
    }
}
