/*
 * Binds exam cards with a type badge, a status badge, a tip line and an optional bottom button
 * row, all chosen from examType, examStatus, disableAnalysis and autoCheck. The top area, the
 * bottom area and the buttons report taps to the ExamClickCallback: onExamClick for opening an
 * exam and onViewerExamResult for the analysis button. Each non-null status branch sets the
 * visibility of the tip and the bottom area, so a recycled card takes on the new state.
 */
package com.zennotro.doctor.adapter.study.college;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.ExamBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CourseLearnExamAdapterV2 extends BaseQuickAdapter<ExamBean, BaseViewHolder> {

    //课程是否已完结
    private boolean isFinishCourse = false;

    public CourseLearnExamAdapterV2(@Nullable List<ExamBean> data) {
        super(R.layout.item_learn_exam, data);
    }

    public void setFinishCourse(boolean finishCourse) {
        isFinishCourse = finishCourse;
    }

    /**
     * Binding runs in three steps: fixed text, the type badge, then the status badge, tip and
     * buttons. A null examStatus skips the last step, so none of those views or listeners are
     * touched for that row.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, ExamBean item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_start_time, "开始时间：" + item.getStartTime());
        helper.setText(R.id.tv_end_time, "截止时间：" + item.getEndTime());

        TextView tvExamType = helper.getView(R.id.tv_exam_type);
        // Types 1 and 2 share the blue badge and differ only in label, while 3 and 4 each have
        // their own color; other values set nothing on the badge.
        if (item.examType == 1) {
            tvExamType.setText("测验");
            tvExamType.setTextColor(getContext().getColor(R.color.color_147eff));
            tvExamType.setBackgroundResource(R.drawable.bg_147eff_stroke_corners4);
        } else if (item.examType == 2) {
            tvExamType.setText("普通考试");
            tvExamType.setTextColor(getContext().getColor(R.color.color_147eff));
            tvExamType.setBackgroundResource(R.drawable.bg_147eff_stroke_corners4);
        } else if (item.examType == 3) {
            tvExamType.setText("期中考试");
            tvExamType.setTextColor(getContext().getColor(R.color.color_4fc4cf));
            tvExamType.setBackgroundResource(R.drawable.bg_4fc4cf_stroke_corners4);
        } else if (item.examType == 4) {
            tvExamType.setText("期末考试");
            tvExamType.setTextColor(getContext().getColor(R.color.color_722ed1));
            tvExamType.setBackgroundResource(R.drawable.bg_722ed1_stroke_corners4);
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvStatusTip = helper.getView(R.id.tv_status_tip);
        LinearLayout llTopArea = helper.getView(R.id.ll_top_area);
        TextView tvExamTip = helper.getView(R.id.tv_exam_tip);
        RelativeLayout rlBottomArea = helper.getView(R.id.rl_bottom_area);
        TextView tvBtn1 = helper.getView(R.id.tv_btn1);
        TextView tvBtn2 = helper.getView(R.id.tv_btn2);

        if (item.examStatus != null) {
            tvStatus.setVisibility(View.VISIBLE);
            // Clearing the bottom-area listener first means only status 10 leaves it clickable,
            // since no other branch sets it again.
            rlBottomArea.setOnClickListener(null);
            //未开始
            if (item.examStatus == 1) {
                // Not started: only the badge shows, and tapping the top area still calls
                // onExamClick.
                tvStatus.setText("未开始");
                tvStatus.setTextColor(getContext().getColor(R.color.color_theme));
                tvStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);

                tvStatusTip.setVisibility(View.GONE);
                rlBottomArea.setVisibility(View.GONE);

                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
            }
            //进行中
            else if (item.examStatus == 10) {
                // In progress: the single 去考试 button is shown, and the top area, the bottom area
                // and the button all call onExamClick with the same exam.
                tvStatus.setText("进行中");
                tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
                tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

                tvStatusTip.setVisibility(View.GONE);
                rlBottomArea.setVisibility(View.VISIBLE);

                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.VISIBLE);
                tvBtn2.setText("去考试");
                tvBtn2.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);
                rlBottomArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
                tvBtn2.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
            }
            else if (item.examStatus == 18) {
                // Status 18 shows the same 进行中 badge as 10 but has no 去考试 button; its tip and
                // bottom row follow disableAnalysis below.
                tvStatus.setText("进行中");
                tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
                tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

                // Hidden first, then every disableAnalysis branch below makes it visible again
                // with its own text.
                tvStatusTip.setVisibility(View.GONE);

                /**
                 * 考试总成绩和批阅状态结果
                 * disableAnalysis【1：缺考不展示答案，0：禁止查看答案，2：答案和分析同步可见，3：考试结束可见分析】
                 */
                //缺考
                if (item.disableAnalysis == 1) {
                    // With autoCheck 1 the tip shows the score string from getExamScore; any other
                    // autoCheck value shows 待批阅.
                    if (item.autoCheck == 1) {
                        tvStatusTip.setText(item.getExamScore());
                    } else {
                        tvStatusTip.setText("待批阅");
                    }
                    tvStatusTip.setVisibility(View.VISIBLE);
                    // Zero resource ids remove any left icon, such as the one the status-44 branch
                    // puts on a tip that is later recycled.
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }
                //答案和分析同步可见
                else if (item.disableAnalysis == 2) {
                    // Value 2 is the only case under status 18 that shows the analysis button, and
                    // its listener calls onViewerExamResult rather than onExamClick.
                    if (item.autoCheck == 1) {
                        tvStatusTip.setText(item.getExamScore());
                    } else {
                        tvStatusTip.setText("待批阅");
                    }
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.VISIBLE);

                    // Button 1 carries the analysis action and button 2 the exam entry; in this
                    // adapter only one of them is shown at a time.
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);

                    tvBtn1.setText("查看考试分析");
                    tvBtn1.setTextColor(getContext().getColor(R.color.color_333333));
                    tvBtn1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                    tvBtn1.setOnClickListener(v -> {
                        if (callback != null) {
                            callback.onViewerExamResult(item);
                        }
                    });
                }
                //考试结束可见分析
                else if (item.disableAnalysis == 3) {
                    // Value 3 under status 18 shows a fixed notice instead of a score and hides
                    // the bottom row.
                    tvStatusTip.setText("考试结束查看答案");
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }

                //其他入口都不能查看
                else {
                    // Any other value, including 0, shows 待批阅 with no buttons.
                    tvStatusTip.setText("待批阅");
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }

                // Whatever the analysis rule, the top area still opens the exam through
                // onExamClick.
                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
            }
            //未完成，缺考
            else if (item.examStatus == 44) {
                // Missed exam: the ended badge plus a 缺考 tip with a left icon, and no bottom row.
                tvStatus.setText("已结束");
                tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
                tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

                tvStatusTip.setText("缺考");
                tvStatusTip.setVisibility(View.VISIBLE);
                tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));
                // This is the only branch that puts an icon on the tip.
                tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_unfinished_tip, 0, 0, 0);

                rlBottomArea.setVisibility(View.GONE);

                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
            }

            //已完成待批阅
            else if (item.examStatus == 52) {
                // Finished and awaiting grading. Compared with status 18, value 1 here always
                // shows 待批阅, and value 3 shows the score and the analysis button instead of a
                // notice.
                tvStatus.setText("已结束");
                tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
                tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

                tvStatusTip.setVisibility(View.GONE);

                /**
                 * 考试总成绩和批阅状态结果
                 * disableAnalysis【1：缺考不展示答案，0：禁止查看答案，2：答案和分析同步可见，3：考试结束可见分析】
                 */
                //缺考
                if (item.disableAnalysis == 1) {
                    // Under status 52, value 1 shows 待批阅 rather than the score, even with
                    // autoCheck 1.
                    tvStatusTip.setText("待批阅");
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }
                //禁止查看答案
                else if (item.disableAnalysis == 0) {
                    // Value 0 gets the same card as value 1 and as the else branch.
                    tvStatusTip.setText("待批阅");
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }
                //答案和分析同步可见
                else if (item.disableAnalysis == 2) {
                    // For values 2 and 3 the tip follows autoCheck, autoCheck 1 showing
                    // getExamScore and anything else 待批阅, and the analysis button is shown either
                    // way.
                    if (item.autoCheck == 1) {
                        tvStatusTip.setText(item.getExamScore());
                    } else {
                        tvStatusTip.setText("待批阅");
                    }
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.VISIBLE);

                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);

                    tvBtn1.setText("查看考试分析");
                    tvBtn1.setTextColor(getContext().getColor(R.color.color_333333));
                    tvBtn1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                    tvBtn1.setOnClickListener(v -> {
                        if (callback != null) {
                            callback.onViewerExamResult(item);
                        }
                    });
                }
                //考试结束可见分析
                else if (item.disableAnalysis == 3) {
                    // Same card as value 2 in this status.
                    if (item.autoCheck == 1) {
                        tvStatusTip.setText(item.getExamScore());
                    } else {
                        tvStatusTip.setText("待批阅");
                    }
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.VISIBLE);

                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);

                    tvBtn1.setText("查看考试分析");
                    tvBtn1.setTextColor(getContext().getColor(R.color.color_333333));
                    tvBtn1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                    tvBtn1.setOnClickListener(v -> {
                        if (callback != null) {
                            callback.onViewerExamResult(item);
                        }
                    });
                }
                //其他入口都不能查看
                else {
                    tvStatusTip.setText("待批阅");
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                    rlBottomArea.setVisibility(View.GONE);
                }

                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });
            }

            //已批阅
            else if (item.examStatus == 84) {
                // Graded: the tip always shows the score string whatever autoCheck is, and
                // disableAnalysis only decides whether the analysis button appears.
                tvStatus.setText("已结束");
                tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
                tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

                /**
                 * 考试总成绩和批阅状态结果
                 * disableAnalysis【1：缺考不展示答案，0：禁止查看答案，2：答案和分析同步可见，3：考试结束可见分析】
                 */
                tvStatusTip.setText(item.getExamScore());
                // Made visible with its icon cleared, so a tip reused from a status-44 row loses
                // its icon.
                tvStatusTip.setVisibility(View.VISIBLE);
                tvStatusTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvStatusTip.setTextColor(getContext().getColor(R.color.color_f65b5a));

                //缺考
                if (item.disableAnalysis == 1) {
                    rlBottomArea.setVisibility(View.GONE);
                }
                //可查看考试分析
                else if (item.disableAnalysis == 2 || item.disableAnalysis == 3 || item.disableAnalysis == 4) {
                    // Value 4 is checked only in this branch, where it behaves like 2 and 3; an
                    // item with examStatus 84 and disableAnalysis 4 gets the analysis button.
                    rlBottomArea.setVisibility(View.VISIBLE);

                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.GONE);

                    tvBtn1.setText("查看考试分析");
                    tvBtn1.setTextColor(getContext().getColor(R.color.color_333333));
                    tvBtn1.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                }
                else {
                    // Value 0 and any value not listed hide the bottom row, as value 1 does.
                    rlBottomArea.setVisibility(View.GONE);
                }

                llTopArea.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onExamClick(item);
                    }
                });

                // Attached for every graded row, but the button can only be seen when the bottom
                // row is visible, that is for values 2, 3 and 4.
                tvBtn1.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onViewerExamResult(item);
                    }
                });
            }

            else {
                // Unknown statuses hide the badge, tip and bottom row and drop the top-area
                // listener, so the card shows only title, times and type and its top area takes no
                // taps.
                tvStatus.setVisibility(View.GONE);
                tvStatusTip.setVisibility(View.GONE);
                rlBottomArea.setVisibility(View.GONE);
                llTopArea.setOnClickListener(null);
            }
        }
    }

    /**
     * Read when a view is tapped, not when it is bound, so setCallback also takes effect on rows
     * already bound; while it is null, taps do nothing.
     */
    private CourseLearnExamAdapterV2.ExamClickCallback callback;

    /**
     * onExamClick serves the top area, the bottom area and the 去考试 button; onViewerExamResult
     * serves only the 查看考试分析 button.
     */
    public interface ExamClickCallback {
        void onExamClick(ExamBean examBean);

        //查看考试结果
        void onViewerExamResult(ExamBean examBean);
    }

    public void setCallback(CourseLearnExamAdapterV2.ExamClickCallback callback) {
        this.callback = callback;
    }
}
