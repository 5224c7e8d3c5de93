/*
 * Binds daily-question history rows showing the date and a correctness percentage, with a divider
 * hidden on the first row. Tapping a row passes its layout position to DailyQuestionCallback.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.DailyBean;

import java.util.List;

public class DailyAdapter extends BaseQuickAdapter<DailyBean, BaseViewHolder> {

    private DailyQuestionCallback callback;

    public DailyAdapter(List<DailyBean> data) {
        super(R.layout.item_daily_question, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyBean bean) {
        if (bean == null) {
            return;
        }
        // Read at bind time and captured by the click lambda below, so the callback gets the
        // position the row had when it was last bound.
        int layoutPosition = holder.getLayoutPosition();
        View view = holder.getView(R.id.view);
        if (layoutPosition == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_date, bean.getCreationTime());
        // For example dailyCorrectness 80 is shown as "正确率80%".
        holder.setText(R.id.tv_right_percent, "正确率" + bean.dailyCorrectness + "%");

        RelativeLayout rlDaily = holder.getView(R.id.rl_daily);
        rlDaily.setOnClickListener(v -> {
            if (callback != null) {
                callback.onJump2DailyQuestionResult(layoutPosition);
            }
        });
    }

    public void setCallback(DailyQuestionCallback callback) {
        this.callback = callback;
    }

    public interface DailyQuestionCallback {
        void onJump2DailyQuestionResult(int pos);
    }
}
