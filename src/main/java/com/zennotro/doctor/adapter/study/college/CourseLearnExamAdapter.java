/*
 * Binds exam cards: title, start and end times, duration in minutes, an optional total score, and
 * one action button whose label and colors follow examStatus. Tapping the button reports only the
 * row position, not the ExamBean, to the ExamClickCallback set through setCallback.
 */
package com.zennotro.doctor.adapter.study.college;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.ExamBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Deprecated
public class CourseLearnExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {
    public CourseLearnExamAdapter(@Nullable List<ExamBean> data) {
        super(R.layout.item_learn_exam, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, ExamBean item) {
        if (item == null){
            return;
        }

        helper.setText(R.id.tv_name,item.title);
        helper.setText(R.id.tv_start_time,"开始时间："+item.getStartTime());
        helper.setText(R.id.tv_end_time,"截止时间："+item.getEndTime());
        helper.setText(R.id.tv_exam_time,"考试时间："+item.examTime+"分钟");

        //考试总分
        TextView tvExamTotalScore = helper.getView(R.id.tv_exam_total_score);
        // A score of 0 hides the line. Otherwise the stored value is divided by 100 with integer
        // division, so 8550 shows as 85分 and any remainder is dropped.
        if (item.score == 0){
            tvExamTotalScore.setVisibility(View.GONE);
        }else {
            tvExamTotalScore.setVisibility(View.VISIBLE);
            tvExamTotalScore.setText("考试总分："+item.score/100+"分");
        }

        //查看试题
        int position = helper.getLayoutPosition();
        // The position is read at bind time and captured by the listener, while the callback field
        // is read at click time, so setCallback may also be called after rows are bound.
        TextView tvViewQuestion = helper.getView(R.id.tv_view_question);
        tvViewQuestion.setOnClickListener(v -> {
            if (callback != null){
                callback.onExamClick(position);
            }
        });
        // Each branch sets text, text color and background together, so a recycled button never
        // mixes two states. Status 1 is a gray 未开始, 10 a white-on-gradient 立即进入, 44 and 52 a gray
        // 查看试题, and 18, 84, any other value or null a dark 查看试题.
        if (item.examStatus != null){
            //未开始
            if (item.examStatus == 1){
                tvViewQuestion.setText("未开始");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
            //进行中
            else if (item.examStatus == 10){
                // The listener above is attached whatever the status, so a tap on a not-started
                // exam also reaches the callback.
                tvViewQuestion.setTextColor(getContext().getColor(R.color.white));
                tvViewQuestion.setText("立即进入");
                tvViewQuestion.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            }
            else if (item.examStatus == 18){
                tvViewQuestion.setText("查看试题");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_333333));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            }
            //未完成
            else if (item.examStatus == 44){
                tvViewQuestion.setText("查看试题");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
            //已完成待批阅
            else if (item.examStatus == 52){
                tvViewQuestion.setText("查看试题");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
            //已批阅
            else if (item.examStatus == 84){
                tvViewQuestion.setText("查看试题");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_333333));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            }
            //其他情况
            else {
                tvViewQuestion.setText("查看试题");
                tvViewQuestion.setTextColor(getContext().getColor(R.color.color_333333));
                tvViewQuestion.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            }
        } else {
            // A null examStatus gets the same look as the default branch.
            tvViewQuestion.setText("查看试题");
            tvViewQuestion.setTextColor(getContext().getColor(R.color.color_333333));
            tvViewQuestion.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        }
    }

    /**
     * Null until setCallback is called; taps are ignored while it is null.
     */
    private ExamClickCallback callback;

    public interface ExamClickCallback{
        void onExamClick(int position);
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }
}
