/*
 * Verification code input whose send button locks into a sixty-second countdown. Tapping send
 * clears the field and asks SendAuthCodeCallback to send; only a true return starts the timer and
 * records its end time on the monotonic clock. The timer is cancelled when the view leaves the
 * window and rebuilt from that stored end time when it returns, so the countdown keeps real time
 * across detach and reattach. MyCountDownTimer writes the remaining seconds onto the button each
 * tick, then restores its label and clickability at the end.
 */
package com.zennotro.doctor.widget.login;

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
     * End of the current countdown in SystemClock.elapsedRealtime milliseconds. Zero means no
     * countdown has started; the value is not cleared when a countdown ends.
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

    public InputAuthCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_input_auth_code, this, true);

        tvInputTitle = view.findViewById(R.id.tv_input_title);
        etInput = view.findViewById(R.id.et_input);
        tvSendAuthCode = view.findViewById(R.id.tv_send_auth_code);

        // With no callback set, or with a false return, the field is still cleared but no
        // countdown starts.
        tvSendAuthCode.setOnClickListener((v) -> {
            etInput.setText("");
            if (callback != null) {
                if (callback.sendAuthCode()) {
                    // 开始倒数
                    countDownEndTime = SystemClock.elapsedRealtime() + 60000;
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only when detach has nulled the timer. Example: a send at 100000 ms ends at
        // 160000; reattaching at 130000 gives 30000 ms left. If the end has passed, max clamps to
        // 0, the timer finishes at once and the button is restored.
        if (countDownEndTime > 0 && myCountDownTimer == null) {
            long remaining = countDownEndTime - SystemClock.elapsedRealtime();
            myCountDownTimer = new MyCountDownTimer(Math.max(remaining, 0), 1000);
            myCountDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops callbacks into a detached view; nulling lets onAttachedToWindow
        // recreate the timer.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void init(SendAuthCodeCallback callback) {
        this.callback = callback;
        setVisibility(VISIBLE);
    }

    public InputAuthCodeView setTitle(String title) {
        if (tvInputTitle != null && ZMStringUtil.isNotEmpty(title)) {
            tvInputTitle.setText(title);
        }

        return this;
    }

    public InputAuthCodeView setHint(String hint) {
        if (etInput != null && ZMStringUtil.isNotEmpty(hint)) {
            etInput.setHint(hint);
        }

        return this;
    }

    /**
     * Only the input field changes; the send button keeps its state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (etInput != null) {
            etInput.setEnabled(enabled);
        }
    }

    public InputAuthCodeView setText(String text) {
        if (etInput != null) {
            etInput.setText(text);
        }

        return this;
    }

    public String getText() {
        if (etInput != null) {
            return etInput.getText().toString();
        } else {
            return "";
        }
    }

    public void setCallback(SendAuthCodeCallback callback) {
        this.callback = callback;
    }

    public interface SendAuthCodeCallback {
        boolean sendAuthCode();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Integer division truncates, so 42750 ms left shows 42s. Clickability is cleared on every
         * tick, so a timer rebuilt after reattach also locks the button.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendAuthCode.setClickable(false); //设置不可点击
            tvSendAuthCode.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间

        }

        @Override
        public void onFinish() {
            tvSendAuthCode.setText("获取验证码");
            tvSendAuthCode.setClickable(true);//重新获得点击
        }
    }
}
