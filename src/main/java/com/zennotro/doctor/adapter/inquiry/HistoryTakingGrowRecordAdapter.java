/*
 * Shows a read-only list of training records for one case, each row showing the symptom, patient
 * details, score, chief complaint, best training time and time spent. The status image appears
 * only for records whose patientStatus is 16. Rows have no click handling.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryTakingGrowRecordAdapter extends BaseQuickAdapter<TrainRecordBean, BaseViewHolder> {
    public HistoryTakingGrowRecordAdapter(List<TrainRecordBean> data) {
        super(R.layout.item_history_taking_grow_record, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrainRecordBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_symptom, "症状：" + item.symptom);
        ImageView ivSellStatus = helper.getView(R.id.iv_sell_status);
        // Any other status hides the image, so a recycled row does not keep it.
        if (item.patientStatus == 16) {
            ivSellStatus.setVisibility(View.VISIBLE);
        } else {
            ivSellStatus.setVisibility(View.GONE);
        }
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(item.patientPath, ivHead);
        helper.setText(R.id.tv_name, item.patientName);
        helper.setText(R.id.tv_gender, item.patientGender);
        helper.setText(R.id.tv_age, item.age);
        helper.setText(R.id.tv_score, item.getUserScore());
        helper.setText(R.id.tv_case, item.principal);
        helper.setText(R.id.tv_date, "训练时间：" + item.getBestTrainTime());
        helper.setText(R.id.tv_user_date, "训练用时：" + item.getCivilTime());
    }
}
