/*
 * Binds home-page medical news items into rows of title, creation time and cover image, skipping
 * null items.
 */
package com.zennotro.doctor.adapter.goods;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class MedicalNewsAdapter extends BaseQuickAdapter<HomeMedicalNewsBean, BaseViewHolder> {

    public MedicalNewsAdapter(List<HomeMedicalNewsBean> data) {
        super(R.layout.item_home_medical_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMedicalNewsBean bean) {
        if (bean == null) {
            return;
        }

        // The time text comes from getCreationTime on the bean, and the cover is loaded by the
        // shared GlideUtil image helper.
        ImageView coverIv = helper.getView(R.id.iv_cover);
        TextView nameTv = helper.getView(R.id.tv_name);
        TextView timeTv = helper.getView(R.id.tv_time);
        nameTv.setText(bean.title);
        timeTv.setText(bean.getCreationTime());
        GlideUtil.loadImage(getContext(), bean.img, coverIv);
    }
}
