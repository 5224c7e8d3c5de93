/*
 * A labelled verification-code input with a send button that, after a successful send, counts down
 * 60 seconds before it can be pressed again. The host supplies a SendAuthCodeCallback through init
 * or setCallback, and its return value decides whether the countdown starts. The countdown's end
 * is stored as an elapsedRealtime deadline. This lets onDetachedFromWindow cancel the timer and
 * onAttachedToWindow restart it for only the time left.
 */
package com.zennotro.doctor.login.widget.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class InputAuthCodeView extends LinearLayout {

    private TextView tvInputTitle;
    private EditText etInput;
    private TextView tvSendAuthCode;

    private SendAuthCodeCallback callback;

    private MyCountDownTimer myCountDownTimer;
    /**
     * Deadline on the elapsedRealtime clock for the running countdown; 0 means no countdown is
     * pending.
     */
    private long countDownEndTime;

    public InputAuthCodeView(Context context) {
        super(context);
        initView();
    }

    public InputAuthCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputAuthCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_auth_code, this, true);

        tvInputTitle = view.findViewById(R.id.tv_input_title);
        etInput = view.findViewById(R.id.et_input);
        tvSendAuthCode = view.findViewById(R.id.tv_send_auth_code);

        tvSendAuthCode.setOnClickListener(v -> {

            // Any earlier code is cleared before a new one is requested, even if the callback then
            // refuses the send.
            etInput.setText("");

            // Without a callback, a tap only clears the field.
            if (callback != null) {
                boolean send = callback.sendAuthCode();

                if (send) {
                    // This is 60 000 ms in 1 000 ms ticks. The timer is kept so it can be
                    // cancelled on detach and resumed on attach.
                    countDownEndTime = SystemClock.elapsedRealtime() + 60 * 1000;
                    myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                    myCountDownTimer.start();
                }
            }
        });
    }

    /**
     * Does the same as setCallback, but also makes the view visible.
     */
    public void init(SendAuthCodeCallback callback) {
        this.callback = callback;
        setVisibility(View.VISIBLE);
    }

    public InputAuthCodeView setTitle(String str) {
        if (tvInputTitle != null && ZMStringUtil.isNotEmpty(str)) {
            tvInputTitle.setText(str);
        }
        return this;
    }

    public InputAuthCodeView setHint(String str) {
        if (etInput != null && ZMStringUtil.isNotEmpty(str)) {
            etInput.setHint(str);
        }
        return this;
    }

    /**
     * Only the input field is toggled; super is not called, so the send button keeps its own
     * state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (etInput != null) {
            etInput.setEnabled(enabled);
        }
    }

    public InputAuthCodeView setText(String str) {
        if (etInput != null) {
            etInput.setText(str);
        }
        return this;
    }

    public String getText() {
        return etInput != null ? etInput.getText().toString() : "";
    }

    public void setCallback(SendAuthCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when detaching cut a countdown short. If the deadline has already passed, the
        // time left is zero or negative, and CountDownTimer.start calls onFinish at once. That
        // restores the button and resets the deadline.
        if (myCountDownTimer == null && countDownEndTime > 0) {
            myCountDownTimer = new MyCountDownTimer(countDownEndTime - SystemClock.elapsedRealtime(), 1000);
            myCountDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The deadline is kept so a later attach can resume; only the timer object is dropped.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public interface SendAuthCodeCallback {
        boolean sendAuthCode();
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSendAuthCode.setClickable(false);

            // Integer division rounds down, so 59 400 ms left shows as 59s.
            tvSendAuthCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvSendAuthCode.setText("获取验证码");
            tvSendAuthCode.setClickable(true);
            // Clearing both fields stops onAttachedToWindow from restarting a finished countdown.
            myCountDownTimer = null;
            countDownEndTime = 0;
        }
    }
}
