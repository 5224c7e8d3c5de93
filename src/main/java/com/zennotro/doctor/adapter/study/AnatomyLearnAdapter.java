/*
 * Binds anatomy catalog entries into study list rows. Each row shows the cover image and name,
 * plus a model-count line built from `modelNumber`.
 */
package com.zennotro.doctor.adapter.study;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class AnatomyLearnAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {

    public AnatomyLearnAdapter(List<AnatomyCatalogBean> data) {
        super(R.layout.item_study_anatomy, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyCatalogBean item) {
        if (item == null) {
            return;
        }

        ImageView ivCourseCover = holder.getView(R.id.iv_course_cover);

        GlideUtil.loadImage(getContext(), item.cover, ivCourseCover);

        holder.setText(R.id.tv_name, item.name);
        // Builds the count label by string concatenation. For example, `modelNumber` 5 gives
        // "共5个模型".
        holder.setText(R.id.tv_anatomy_count, "共" + item.modelNumber + "个模型"); // 模型数量
    }

}
