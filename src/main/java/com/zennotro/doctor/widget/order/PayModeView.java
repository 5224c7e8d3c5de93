/*
 * Shows a pay-method chooser with three rows (balance, wechat and zfb) and reports the selected
 * mode to a Callback as 1, 2 or 3 respectively. show or init sets the amount to pay, reads the
 * stored user balance under "user_balance" through HawkUtil and preselects balance when it covers
 * the amount, otherwise the wechat row. Later row taps re-read the stored balance, restyle all
 * three icons through initChoiceView and report the new mode. The balance row ignores taps while
 * the balance is short.
 */
package com.zennotro.doctor.widget.order;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.util.HawkUtil;

public class PayModeView extends LinearLayout implements View.OnClickListener {
    private TextView tvBalance;
    private TextView tvBalanceNotEnough;
    private TextView tvRecharge;
    private ImageView ivWechat, ivZfb, ivBalance;
    private Callback callback;
    private boolean isEnoughBalance = false;
    /**
     * Amount the stored balance is compared against; a null amount is stored as 0.
     */
    private int amountActually;

    public PayModeView(Context context) {
        super(context);
        initView();
    }

    public PayModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout is inflated as this LinearLayout's children and the
        // returned view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_mode, this, true);
        view.findViewById(R.id.rl_pay_wechat).setOnClickListener(this);
        view.findViewById(R.id.rl_pay_zfb).setOnClickListener(this);
        view.findViewById(R.id.rl_pay_balance).setOnClickListener(this);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvBalanceNotEnough = view.findViewById(R.id.tv_balance_not_enough);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(this);
        ivWechat = view.findViewById(R.id.iv_wechat);
        ivZfb = view.findViewById(R.id.iv_zfb);
        ivBalance = view.findViewById(R.id.iv_balance);
    }

    public void show(Integer amountActually, Callback callback) {
        this.setVisibility(View.VISIBLE);
        init(amountActually, callback);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void init(Integer amountActually, Callback callback) {
        // Example: a balance of 50 against an amount of 30 selects balance and reports 1, while a
        // balance of 20 shows the recharge link and reports 2; a null amount becomes 0, so any
        // stored non-negative balance counts as enough.
        this.amountActually = null == amountActually ? 0 : amountActually;
        this.callback = callback;
        UserBalanceBean balanceBean = (UserBalanceBean)HawkUtil.get("user_balance");
        // Shows the bean's balance text, or "0.00" when no balance is stored.
        tvBalance.setText(null == balanceBean ? "0.00" : balanceBean.getBalance());

        // The balance counts as enough only when it covers the full amount. If enough, balance is
        // preselected (1); otherwise wechat is (2).
        if(null != balanceBean && balanceBean.balance >= this.amountActually){
            isEnoughBalance = true;
            tvRecharge.setVisibility(View.GONE);
            ivBalance.setVisibility(View.VISIBLE);
            tvBalanceNotEnough.setVisibility(View.GONE);
            ivBalance.setImageResource(R.mipmap.icon_choice_2);
            if(callback != null){
                callback.onCallback(1);
            }
        }else{
            isEnoughBalance = false;
            tvRecharge.setVisibility(View.VISIBLE);
            tvBalanceNotEnough.setVisibility(View.VISIBLE);
            ivBalance.setVisibility(View.GONE);
            ivWechat.setImageResource(R.mipmap.icon_choice_2);
            if(callback != null){
                callback.onCallback(2);
            }
        }
    }

    public interface Callback{
        /**
         * 回调接口
         * @param payMode 类型
         */
        void onCallback(Integer payMode);
    }

    /**
     * Clears all three icons to the unselected image, checks the stored balance against
     * amountActually again to restyle the balance row and recharge link, then marks only the given
     * icon as selected.
     */
    public void initChoiceView(ImageView view){
        ivBalance.setImageResource(R.mipmap.icon_choice_1);
        ivWechat.setImageResource(R.mipmap.icon_choice_1);
        ivZfb.setImageResource(R.mipmap.icon_choice_1);
        UserBalanceBean balanceBean = (UserBalanceBean)HawkUtil.get("user_balance");
        if(null == balanceBean || balanceBean.balance < amountActually){
            isEnoughBalance = false;
            tvRecharge.setVisibility(View.VISIBLE);
            tvBalanceNotEnough.setVisibility(View.VISIBLE);
            ivBalance.setImageResource(R.mipmap.icon_choice_4);
        }else{
            isEnoughBalance = true;
            tvRecharge.setVisibility(View.GONE);
            ivBalance.setVisibility(View.VISIBLE);
            tvBalanceNotEnough.setVisibility(View.GONE);
            ivBalance.setImageResource(R.mipmap.icon_choice_1);
        }
        view.setImageResource(R.mipmap.icon_choice_2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_recharge:
                // Casts the host context to Activity, so this view must sit in an Activity
                // context.
                MineBalanceActivity.startActivity((Activity)getContext());
                break;

            case R.id.rl_pay_balance:
                UserBalanceBean balanceBean = (UserBalanceBean)HawkUtil.get("user_balance");
                // A short or missing balance makes the balance row do nothing, with no restyle and
                // no callback.
                if(null == balanceBean || balanceBean.balance < amountActually){
                    break;
                }
                initChoiceView(ivBalance);
                if(callback != null){
                    callback.onCallback(1);
                }
                break;

            case R.id.rl_pay_wechat:
                // The wechat and zfb rows can be selected whatever the balance and report 2 and 3.
                initChoiceView(ivWechat);
                if(callback != null){
                    callback.onCallback(2);
                }
                break;

            case R.id.rl_pay_zfb:
                initChoiceView(ivZfb);
                if(callback != null){
                    callback.onCallback(3);
                }
                break;
        }
    }
}
