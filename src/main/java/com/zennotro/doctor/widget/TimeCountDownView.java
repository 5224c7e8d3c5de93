/*
 * Shows a remaining-time countdown as separate hour, minute and second fields. show starts a
 * CountDownTimer that ticks each second from capSeconds. Each tick formats the remaining
 * milliseconds with TimeUtil and splits the result on ':'. The finish step zeroes the fields,
 * calls the callback and clears the running flag. The isCountDowning flag makes repeated show
 * calls only reveal the view, while cancel stops the timer and clears the flag without calling
 * back.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

public class TimeCountDownView extends LinearLayout {

    private TextView tv1, tvHour, tvMinute, tvSecond;
    private RelativeLayout rlCountDownArea;
    private Callback callback;
    private CountDownTimer countDownTimer;
    private boolean isCountDowning;

    public TimeCountDownView(Context context) {
        super(context);
        initView();
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_sign_count_dowm, this, true);

        tvHour = contentView.findViewById(R.id.tv_hour);
        tvMinute = contentView.findViewById(R.id.tv_minute);
        tvSecond = contentView.findViewById(R.id.tv_second);
    }

    public void show(int capSeconds, Callback callback) {
        setVisibility(VISIBLE);

        // While a countdown runs, a new show call only makes the view visible; its capSeconds and
        // callback are ignored.
        if (isCountDowning) {
            return;
        }

        isCountDowning = true;
        // The long multiplier keeps large values from overflowing an int. For example, 3600
        // seconds becomes a 3,600,000ms timer.
        countDownTimer = new CountDownTimer(1000L * capSeconds, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = TimeUtil.secondTimeFormat(millisUntilFinished);
                String[] split = time.split(":");
                // A formatted time that does not split into exactly three parts ends the countdown
                // early, with the zeroed display and the callback.
                if (split.length == 3) {
                    tvHour.setText(split[0]);
                    tvMinute.setText(split[1]);
                    tvSecond.setText(split[2]);
                } else {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                tvHour.setText("00");
                tvMinute.setText("00");
                tvSecond.setText("00");
                if (callback != null) {
                    callback.onCallback();
                }
                isCountDowning = false;
                // When onFinish is reached from onTick, this cancel stops the ticks that would
                // otherwise keep coming.
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops ticking without calling the callback, so a later show call starts a new countdown.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountDowning = false;
    }

    public void hide() {
        // Hiding only changes visibility, so a running timer keeps going and still calls back when
        // it ends.
        setVisibility(GONE);
    }

    public interface Callback {
        void onCallback();
    }
}
