/*
 * Binds home-page virtual items into the shared course row layout, loading each cover from
 * systemCover and skipping null items.
 */
package com.zennotro.doctor.adapter.goods;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class VirtualAdapter extends BaseQuickAdapter<HomeVirtualBean, BaseViewHolder> {

    public VirtualAdapter(List<HomeVirtualBean> data) {
        super(R.layout.item_home_course_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVirtualBean bean) {
        if (bean == null) {
            return;
        }

        ImageView coverIv = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.systemCover, coverIv);

        // The name, teacher and price views are looked up from the holder here, but no text is set
        // on them in this method.
        TextView nameTv = helper.getView(R.id.tv_name);
        TextView teacherTv = helper.getView(R.id.tv_teacher_name);
        TextView priceTv = helper.getView(R.id.tv_price);
    }
}
