/*
 * Shows a centred withdrawal confirmation dialog with the amount, a deducted fee and the masked
 * login phone, and verifies the request by SMS code. setAmount must run before the first show(),
 * because onCreate builds the views and formats the amounts only once. Tapping send-code asks the
 * ConfirmCallback to send a code and starts a 60-second countdown on that button. Tapping confirm
 * with a six-character code puts the LoadingButton into its loading state and hands the code to
 * the callback. The host then ends the loading state with cancelLoading on success or
 * loadingFailed on failure.
 */
package com.zennotro.doctor.widget.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.LoadingButton;

public class WithDrawDialog extends Dialog {
    private TextView tvAmount, tvFax, tvSendAuthCode, tvPhone, tvConfirm;
    private LoadingButton loadingBtn;
    private EditText etInputCode;
    private ConfirmCallback callback;
    /**
     * Amounts are integers in thousandths; for example, 12345 is shown through
     * formatDouble(12.345).
     */
    private int inputAmount, faxAmount;
    private boolean isSending;
    private CountDownTimer countDownTimer;

    public WithDrawDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agent_with_draw);
        initView();
        Window window = getWindow();
        if (window != null) {
            // Integer division happens first: a width of 1080 gives 1080/7 = 154, and 154*6 = 924
            // px.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 7 * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        tvAmount = findViewById(R.id.tv_amount);
        tvFax = findViewById(R.id.tv_fax);
        tvSendAuthCode = findViewById(R.id.tv_send_auth_code);
        tvPhone = findViewById(R.id.tv_phone);
        etInputCode = findViewById(R.id.et_input_code);

        tvPhone.setText(ZMStringUtil.hidePhone(LoginHelper.getPhone()));
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        tvSendAuthCode.setOnClickListener(view -> {
            if (callback != null) {
                callback.onSendCodeCallback(LoginHelper.getPhone());
                // The countdown starts only when a callback is set. It runs for 60000 ms with 1000
                // ms ticks. The field keeps only the latest timer, which is the one
                // onDetachedFromWindow cancels.
                countDownTimer = new MyCountDownTimer(60 * 1000, 1000).start();
            }
        });
        loadingBtn = findViewById(R.id.loadingBtn);
        loadingBtn.setOnClickListener(view -> {
            if(callback!=null){
                String code = etInputCode.getText().toString();
                // Input that is empty or not exactly six characters long is ignored without
                // feedback. Disabling the button prevents repeated submits until the host ends the
                // loading state.
                if(ZMStringUtil.isNotEmpty(code) && code.length()==6){
                    loadingBtn.setEnabled(false);
                    loadingBtn.startLoading();
                    loadingBtn.setText("提现中...");
                    callback.onConfirmWithDrawCall(code);
                }
            }
        });

        tvAmount.setText("¥"+ZMStringUtil.formatDouble((inputAmount / 1000.0)));
        tvFax.setText("-¥"+ZMStringUtil.formatDouble((faxAmount / 1000.0)));
    }

    /**
     * Called by the host on success: it re-enables the button and shows the success label.
     */
    public void cancelLoading(){
        if(loadingBtn!=null){
            loadingBtn.setEnabled(true);
            loadingBtn.setText("提现成功");
            loadingBtn.cancelLoading();
        }
    }
    /**
     * Called by the host on failure: it restores the confirm label and re-enables the button so
     * the user can retry.
     */
    public void loadingFailed(){
        if(loadingBtn!=null){
            loadingBtn.loadingFailed();
            loadingBtn.setText("确认");
            loadingBtn.setEnabled(true);
        }
    }

    /**
     * Each withdrawal opens a new dialog, so the countdown ends with this one's window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Tapping is blocked for the rest of the countdown, and onFinish makes the button
            // clickable again.
            tvSendAuthCode.setClickable(false);
            // Integer division truncates the remaining time, so 59400 ms shows as "59s".
            tvSendAuthCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvSendAuthCode.setText("获取验证码");
            tvSendAuthCode.setClickable(true);
        }
    }

    /**
     * Both values are read only in onCreate, so a call made after the first show() does not change
     * the displayed text.
     */
    public void setAmount(int inputAmount, int faxAmount) {
        this.inputAmount = inputAmount;
        this.faxAmount = faxAmount;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onSendCodeCallback(String phone);
        void onConfirmWithDrawCall(String code);
    }
}
