/*
 * Binds each slide of the embryo reading list to a row showing its cover image, loaded through
 * GlideUtil, along with its number and its name.
 */
package com.zennotro.doctor.adapter.embryo;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * @Description: 胚胎阅片
 */
public class EmbryoModelAdapter extends BaseQuickAdapter<SlideBean, BaseViewHolder> {

    public EmbryoModelAdapter(List<SlideBean> list) {
        super(R.layout.item_embryo_model, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideBean bean) {
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // last.
        if (bean == null) {
            return;
        }
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), bean.cover, iv_cover);

        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_num.setText(bean.number);
        tv_name.setText(bean.name);
    }


}
