/*
 * Header bar for a question screen that shows either a score or an exam countdown, never both at
 * once. initScore divides the stored score by 100 before formatting; for example, 8550 is passed
 * as 85.5. initExamCountdown runs a CountDownTimer that updates the label each second, calls the
 * listener when the formatted time reads 03:00 and again when it finishes. The timer is kept in a
 * field so that a new countdown or detaching the view cancels it.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class QuestionTopView extends LinearLayout {

    private LinearLayout llScoreArea;
    private TextView tvScore;
    private TextView tvExamCountdown;
    private CountDownTimer examCountDownTimer;

    public QuestionTopView(Context context) {
        super(context);
        initView();
    }

    public QuestionTopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public QuestionTopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question_top, this, true);
        llScoreArea = view.findViewById(R.id.ll_score_area);
        tvScore = view.findViewById(R.id.tv_score);
        tvExamCountdown = view.findViewById(R.id.tv_exam_countdown);
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    public void show(){
        setVisibility(View.VISIBLE);
    }

    /**
     * 只显示 分数
     */
    public void initScore(Integer score) {
        // A null score hides the whole bar, not just the score area.
        if (score == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        llScoreArea.setVisibility(View.VISIBLE);
        tvExamCountdown.setVisibility(View.GONE);
        tvScore.setText(ZMStringUtil.getFormatScore2(score / 100d) + "分");
    }

    /**
     * 只显示 倒计时
     */
    public void initExamCountdown(int examCountdown, TitleExamBarListen examBarListen) {
        setVisibility(VISIBLE);
        llScoreArea.setVisibility(View.GONE);
        tvExamCountdown.setVisibility(View.VISIBLE);
        // examCountdown is in seconds: 600 gives a 600000 ms timer ticking once a second. Each
        // call replaces any earlier timer.
        if (examCountDownTimer != null) {
            examCountDownTimer.cancel();
        }
        examCountDownTimer = new CountDownTimer(1000L * examCountdown, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The three-minute tip fires only when TimeUtil's text equals 03:00, so it depends
                // on that exact format.
                String time = TimeUtil.formatTimeS(millisUntilFinished / 1000);
                if ("03:00".equals(time)) { //剩余3分钟提示
                    if (examBarListen != null) {
                        examBarListen.on3MinuteFinishTip();
                    }
                }
                tvExamCountdown.setText(time);
            }

            @Override
            public void onFinish() {
                // onFinish sets 00:00 itself, since the last tick may not reach zero.
                tvExamCountdown.setText("00:00");
                if (examBarListen != null) {
                    examBarListen.onExamCountdownFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating a detached view and stops listener calls
        // after the screen is gone.
        if (examCountDownTimer != null) {
            examCountDownTimer.cancel();
            examCountDownTimer = null;
        }
    }

    //试题顶部做题计时器的状态监听
    public interface TitleExamBarListen {
        void onExamCountdownFinish();  //倒计时结束

        void on3MinuteFinishTip(); //3分钟结束提示
    }


}
