/*
 * A countdown strip that shows the remaining time as day, hour, minute and second fields. show
 * starts a CountDownTimer ticking every second and formats each tick with
 * TimeUtil.secondTimeFormat2, expecting four colon-separated parts. When it finishes, it zeroes
 * the fields and notifies Callback. isCountDowning stops a second show call from starting another
 * timer while one runs, and cancel clears it so a later show can restart.
 */
package com.zennotro.doctor.widget.goods;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.TimeUtil;

public class GoodsFreeCountDownView extends LinearLayout {

    private TextView tvDay, tvHour, tvMinute, tvSecond;

    public GoodsFreeCountDownView(Context context) {
        super(context);
        initView();
    }

    public GoodsFreeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsFreeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_free_time_count_dowm,
                this, true);
        tvDay = view.findViewById(R.id.tv_day);
        tvHour = view.findViewById(R.id.tv_hour);
        tvMinute = view.findViewById(R.id.tv_minute);
        tvSecond = view.findViewById(R.id.tv_second);
    }

    private boolean isCountDowning;
    private CountDownTimer countDownTimer;
    private Callback callback;

    /**
     * countDownTime is in milliseconds, as CountDownTimer expects. A call while a countdown runs
     * only makes the view visible; the new time and callback are ignored.
     */
    public void show(long countDownTime, Callback callback) {
        setVisibility(VISIBLE);
        if (isCountDowning) {
            return;
        }
        isCountDowning = true;
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long time) {
                String timeStr = TimeUtil.secondTimeFormat2(time);
                String[] times = timeStr.split(":");
                // Any formatted string that doesn't split into exactly four parts is treated as
                // the end, which fires the callback.
                if (times.length == 4) {
                    tvDay.setText(times[0]);
                    tvHour.setText(times[1]);
                    tvMinute.setText(times[2]);
                    tvSecond.setText(times[3]);
                } else {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                tvDay.setText("00");
                tvHour.setText("00");
                tvMinute.setText("00");
                tvSecond.setText("00");
                if (callback != null) {
                    callback.onCallback();
                }
                isCountDowning = false;
                // Cancelling matters when onFinish is reached from onTick, since the timer would
                // otherwise keep ticking.
                countDownTimer.cancel();
            }
        }.start();
    }

    /**
     * Stops without running onFinish, so the callback doesn't fire and the fields keep their last
     * values.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountDowning = false;
    }

    public interface Callback {
        void onCallback();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
