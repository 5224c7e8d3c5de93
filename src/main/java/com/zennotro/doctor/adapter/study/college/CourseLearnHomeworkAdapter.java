/*
 * Binds each ExamBean to an item_learn_homework row with its title, start and end times, attempt
 * count and a tip button. The button's text, text color and background are picked from examStatus.
 * Taps on the button go to an optional callback, which gets the row's position, so the receiver
 * must look the item up by that index.
 */
package com.zennotro.doctor.adapter.study.college;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.ExamBean;

import java.util.List;

/**
 * 大学内课程学习-课程章节Adapter
 *
 * @deprecated 此适配器已弃用
 */
@Deprecated
public class CourseLearnHomeworkAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {
    /**
     * Read when the tip is tapped, not when the row binds, so it can be set before or after the
     * list is shown; while null, taps do nothing.
     */
    private ExamClickCallback callback;

    public CourseLearnHomeworkAdapter(List<ExamBean> data) {
        super(R.layout.item_learn_homework, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamBean item) {
        if (item == null) {
            return;
        }

        // Captured at bind time, so a tap reports the position the row had when it was last bound.
        final int position = helper.getLayoutPosition();

        helper.setText(R.id.tv_name, item.title);

        helper.setText(R.id.tv_start_time, "开始时间：" + item.getStartTime());
        helper.setText(R.id.tv_end_time, "截止时间：" + item.getEndTime());

        // The count is built from examTime, for example 3 gives "刷题次数：3次".
        TextView tvCount = (TextView) helper.getView(R.id.tv_count);
        // 考试次数
        tvCount.setText("刷题次数：" + item.examTime + "次");

        TextView tvTip = (TextView) helper.getView(R.id.tv_tip);

        tvTip.setOnClickListener(v -> {
            if (callback != null) {
                callback.onExamClick(position);
            }
        });

        // A null status skips all styling, so the tip keeps whatever text and style this reused
        // view last had.
        if (item.examStatus != null) {
            // Status 1 gives a grey tip and 10 gives white text on the theme gradient. Every other
            // value shows "查看试题": 44 and 52 get grey text on the f7f8fa background, while 18, 84
            // and any unlisted value get dark text on f6f6f6.
            if (item.examStatus == 1) {
                tvTip.setText("未开始");
                tvTip.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvTip.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            } else if (item.examStatus == 10) {
                tvTip.setTextColor(getContext().getColor(R.color.white));
                tvTip.setText("立即进入");
                tvTip.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            } else if (item.examStatus == 18) {
                tvTip.setText("查看试题");
                tvTip.setTextColor(getContext().getColor(R.color.color_333333));
                tvTip.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else if (item.examStatus == 44) {
                tvTip.setText("查看试题");
                tvTip.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvTip.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            } else if (item.examStatus == 52) {
                tvTip.setText("查看试题");
                tvTip.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvTip.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            } else if (item.examStatus == 84) {
                tvTip.setText("查看试题");

                tvTip.setTextColor(getContext().getColor(R.color.color_333333));
                tvTip.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else {
                tvTip.setText("查看试题");
                tvTip.setTextColor(getContext().getColor(R.color.color_333333));
                tvTip.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            }
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface ExamClickCallback {
        void onExamClick(int position);
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }
}
