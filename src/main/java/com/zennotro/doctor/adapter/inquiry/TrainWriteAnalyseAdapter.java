/*
 * Lists medical-record writing items with their content, full score and the user's score, plus a
 * collapsible panel for the written record and an explanation. The panel follows the item's expand
 * flag, which this adapter reads but never changes. Code that toggles the flag must therefore
 * trigger a rebind for the arrow and the panel to update.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

//书写记录
public class TrainWriteAnalyseAdapter extends BaseQuickAdapter<TrainResultBean.MedicalWriteBean, BaseViewHolder> {

    public TrainWriteAnalyseAdapter(List<TrainResultBean.MedicalWriteBean> data) {
        super(R.layout.item_train_write_analyse, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainResultBean.MedicalWriteBean item) {
        if (item == null) return;

        //条目内容
        helper.setText(R.id.tv_1, item.getContent());
        //得分
        helper.setText(R.id.tv_2, item.getScore());
        //你得分
        helper.setText(R.id.tv_3, item.getUserScore());


        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        LinearLayout ll_content_area = helper.getView(R.id.ll_content_area);
        // Both branches set the arrow image and the panel visibility, because a reused holder may
        // still show the other state.
        if (item.isExpand()) {
            //展开
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
            ll_content_area.setVisibility(View.VISIBLE);

            // These views are filled only while the panel is open; a collapsed row keeps stale,
            // hidden text.
            TextView tv_write_record = helper.getView(R.id.tv_write_record);
            TextView tv_desc = helper.getView(R.id.tv_desc);
            // A null record or explain is shown as empty text after the label.
            tv_write_record.setText("书写记录：" + (item.record == null ? "" : item.record));
            tv_desc.setText("说明：" + (item.explain == null ? "" : item.explain));
        } else {
            //回收
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
            ll_content_area.setVisibility(View.GONE);
        }
    }
}
