/*
 * Binds a study feature entry as a name and an icon, taking the icon straight from the bean's res
 * field as a drawable resource id.
 */
package com.zennotro.doctor.adapter.study;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.StudyFuncEnterBean;

import java.util.List;

/**
 * 学习相关功能入口
 */
public class StudyFuncEnterAdapter extends BaseQuickAdapter<StudyFuncEnterBean, BaseViewHolder> {

    public StudyFuncEnterAdapter(List<StudyFuncEnterBean> data) {
        super(R.layout.item_home_func_child, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudyFuncEnterBean item) {
        if (item == null) {
            return;
        }
        baseViewHolder.setText(R.id.tv_name, item.name);
        ImageView iv = baseViewHolder.getView(R.id.iv);
        // res must be a valid drawable resource id, because setImageResource resolves it from the
        // app's resources.
        iv.setImageResource(item.res);
    }
}
