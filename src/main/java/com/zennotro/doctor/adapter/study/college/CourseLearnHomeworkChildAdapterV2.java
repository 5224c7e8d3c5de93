/*
 * Binds each HomeworkBean to a row with a status badge, an optional score or "unfinished" tip, a
 * jump button, the name, start and end times and a submit count. examStatus decides the badge
 * style, which views appear and which callback method a tap on the whole click area calls:
 * onHomeworkClick to answer, or onViewMaxScore to see the best score. The callback comes from
 * CourseLearnHomeworkAdapterV2 and is read when the row is tapped, so it may be set after binding.
 */
package com.zennotro.doctor.adapter.study.college;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/** 大学内课程学习-课程章节试题列表Adapter */
public class CourseLearnHomeworkChildAdapterV2
        extends BaseQuickAdapter<HomeworkBean, BaseViewHolder> {
    /**
     * While null, taps on the click area do nothing.
     */
    private CourseLearnHomeworkAdapterV2.HomeworkClickCallback callback;

    public CourseLearnHomeworkChildAdapterV2(List<HomeworkBean> data) {
        super(R.layout.item_learn_homework, data);
    }

    public void setCallback(CourseLearnHomeworkAdapterV2.HomeworkClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeworkBean item) {
        if (item == null) {
            return;
        }

        LinearLayout llClickArea = holder.getView(R.id.ll_click_area);
        TextView tvStatus = holder.getView(R.id.tv_status);
        // Keep the layout's original status text color so a reused holder can restore it.
        if (tvStatus.getTag(R.id.tv_status) == null) {
            tvStatus.setTag(R.id.tv_status, tvStatus.getTextColors());
        }
        TextView tvStatusTip = holder.getView(R.id.tv_status_tip);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvJump = holder.getView(R.id.tv_jump);
        // 1：未开始 10：进行中 12：已结束-未完成 18：已完成 20：已结束
        if (item.getExamStatus() == 1) {
            // Not started: the layout's own badge color is restored and the tip and button are
            // hidden. A tap still calls onHomeworkClick.
            tvStatus.setText("未开始");
            tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tv_status));
            tvStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);
            tvStatusTip.setVisibility(View.GONE);
            tvJump.setVisibility(View.GONE);

            llClickArea.setOnClickListener(
                    v -> {
                        if (callback != null) {
                            callback.onHomeworkClick(item);
                        }
                    });

        } else if (item.getExamStatus() == 10) {
            tvStatus.setText("进行中");
            tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

            // 已提交过
            if (item.submitNum > 0) {
                tvStatusTip.setText(item.getMaxScore());
                tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));
                // Clears the left icon that status 12 may have set on this reused tip view.
                tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvStatusTip.setVisibility(View.VISIBLE);
                tvJump.setVisibility(View.VISIBLE);
                tvJump.setText("查看最高分");
                tvJump.setTextColor(getContext().getColor(R.color.color_333333));
                tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

                llClickArea.setOnClickListener(
                        v -> {
                            if (callback != null) {
                                callback.onViewMaxScore(item);
                            }
                        });
            } else {
                tvStatusTip.setVisibility(View.GONE);
                tvJump.setVisibility(View.VISIBLE);
                tvJump.setText("去答题");
                tvJump.setTextColor(getContext().getColor(R.color.white));
                tvJump.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);

                llClickArea.setOnClickListener(
                        v -> {
                            if (callback != null) {
                                callback.onHomeworkClick(item);
                            }
                        });
            }
        } else if (item.getExamStatus() == 18) {
            tvStatus.setText("进行中");
            tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

            tvStatusTip.setText(item.getMaxScore());
            tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));
            tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvStatusTip.setVisibility(View.VISIBLE);
            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("查看最高分");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

            llClickArea.setOnClickListener(
                    v -> {
                        if (callback != null) {
                            callback.onViewMaxScore(item);
                        }
                    });
        } else if (item.getExamStatus() == 12) {
            tvStatus.setText("已结束");
            tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
            tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

            tvStatusTip.setText("未完成");
            tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));
            tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_unfinished_tip, 0, 0, 0);
            tvStatusTip.setVisibility(View.VISIBLE);
            tvJump.setVisibility(View.GONE);

            llClickArea.setOnClickListener(
                    v -> {
                        if (callback != null) {
                            callback.onHomeworkClick(item);
                        }
                    });

        } else if (item.getExamStatus() == 20) {
            tvStatus.setText("已结束");
            tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
            tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

            tvStatusTip.setText(item.getMaxScore());
            tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));
            tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvStatusTip.setVisibility(View.VISIBLE);
            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("查看最高分");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

            llClickArea.setOnClickListener(
                    v -> {
                        if (callback != null) {
                            callback.onViewMaxScore(item);
                        }
                    });
        }

        holder.setText(R.id.tv_name, item.testName);
        holder.setText(R.id.tv_start_time, "开始时间：" + item.getStartTime());
        // The check uses the raw endTime field while the text uses getEndTime(). An empty value,
        // "-1" or "0" shows "截止时间：--" instead, for example endTime "0". The start time has no such
        // check.
        if (!ZMStringUtil.isEmpty(item.endTime)
                && !"-1".equals(item.endTime)
                && !"0".equals(item.endTime)) {
            holder.setText(R.id.tv_end_time, "截止时间：" + item.getEndTime());
        } else {
            holder.setText(R.id.tv_end_time, "截止时间：--");
        }
        // 试题次数
        if (item.submitNum == 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setText("刷题次数：" + item.submitNum + "次");
            tvCount.setVisibility(View.VISIBLE);
        }
    }
}
