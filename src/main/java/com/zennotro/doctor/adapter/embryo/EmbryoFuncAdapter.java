/*
 * Shows a row of function buttons, each a white label with its icon drawn above it. Items of type
 * play or split switch between two labels and icons according to their isPlay or isSplit flag; any
 * other type uses the first label and icon.
 */
package com.zennotro.doctor.adapter.embryo;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.embryo.EmbryoFuncBean;

import java.util.List;

public class EmbryoFuncAdapter extends BaseQuickAdapter<EmbryoFuncBean, BaseViewHolder> {

    public EmbryoFuncAdapter(List<EmbryoFuncBean> list) {
        super(R.layout.item_slide_func, list);
    }

    /**
     * Rebinds every row, so flag changes made on the beans become visible.
     */
    public void setSelectPos(int pos) {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EmbryoFuncBean bean) {
        if (bean == null) {
            return;
        }
        String funcName;
        int resImg;
        if ("play".equals(bean.type)) {
            funcName = bean.isPlay ? bean.name2 : bean.name;
            resImg = bean.isPlay ? bean.resImg2 : bean.resImg;
        } else if ("split".equals(bean.type)) {
            funcName = bean.isSplit ? bean.name2 : bean.name;
            resImg = bean.isSplit ? bean.resImg2 : bean.resImg;
        } else {
            funcName = bean.name;
            resImg = bean.resImg;
        }

        TextView tv_func_name = helper.getView(R.id.tv_func_name);
        tv_func_name.setText(funcName);
        // A 0 in the other three slots means no drawable, which clears any icon a recycled view
        // still held there.
        tv_func_name.setCompoundDrawablesWithIntrinsicBounds(0, resImg, 0, 0);
        tv_func_name.setTextColor(getContext().getColor(R.color.white));
    }
}
