/*
 * Binds unscored inquiry records into rows that show the question and the user's score, with a
 * detail panel that opens or closes according to the item's own expand flag. The adapter only
 * reads that flag, so whatever toggles it has to notify the adapter; convert then runs again and
 * swaps the arrow icon and the panel's visibility.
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
import com.zennotro.doctor.util.ViewUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

//筛选条件 未评分
public class TrainFilterNoScoreAdapter extends BaseQuickAdapter<TrainResultBean.InquiryRecordBean, BaseViewHolder> {

    public TrainFilterNoScoreAdapter(List<TrainResultBean.InquiryRecordBean> data) {
        super(R.layout.item_train_ask_inquiry_record,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainResultBean.InquiryRecordBean item) {
        if(item==null) return;

        //问诊内容
        helper.setText(R.id.tv_1,item.getAskContent());
        //得分情况
        helper.setText(R.id.tv_2,item.getUserScore());

        ImageView iv_arrow= helper.getView(R.id.iv_arrow);
        LinearLayout ll_ask_detail=helper.getView(R.id.ll_ask_detail);
        // Expand state is kept on the bean, not the holder, so a recycled view always reflects the
        // record it is bound to.
        if(item.isExpand()){
            //展开
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
            ll_ask_detail.setVisibility(View.VISIBLE);

            TextView tv_ask = helper.getView(R.id.tv_ask);
            TextView tv_answer = helper.getView(R.id.tv_answer);
            TextView tv_ask_time = helper.getView(R.id.tv_ask_time);
            TextView tv_score_point = helper.getView(R.id.tv_score_point);
            // Each line passes the label plus the value as the full text, then the value alone and
            // a colour as separate arguments.
            ViewUtil.initSpecialTextView(tv_ask,"问："+item.askContent, item.askContent, "#333333");
            ViewUtil.initSpecialTextView(tv_answer, "答："+item.replyContent, item.replyContent, "#333333");
            ViewUtil.initSpecialTextView(tv_ask_time, "时间："+item.getTalkTime(), item.getTalkTime(), "#333333");
            ViewUtil.initSpecialTextView(tv_score_point, "说明："+item.explain, item.explain, "#333333");
        }else {
            //回收
            ll_ask_detail.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
        }

    }

}
