/*
 * Membership banner with a hint text and a button label inside one clickable area. Taps pass a
 * fast-click filter and go to an OpenVipCallback. init(callback) fills the texts from the user's
 * membership state, while the three-argument init takes them from the caller. One of the init
 * methods, or setCallback, must run before taps do anything.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.FastClickUtil;

public class OpenVipView extends LinearLayout {

    private TextView tvOpenVipHint, tvBtn;
    private OpenVipCallback callback;

    public OpenVipView(Context context) {
        super(context);
        initView();
    }

    public OpenVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OpenVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_open_vip, this, true);
        RelativeLayout rlOpenVip = view.findViewById(R.id.rl_open_vip);
        tvOpenVipHint = view.findViewById(R.id.tv_open_vip_hint);
        tvBtn = view.findViewById(R.id.tv_btn);
        rlOpenVip.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (callback != null) {
                callback.onOpenVip();
            }
        });
    }

    /**
     * Membership counts as active only when checkAndGetVipInfo returns a non-null bean that
     * isNotExpiration. In that case the hint shows the expiration and the button gets the
     * view-membership label. A null bean or an expired one gets the offer texts.
     */
    public void init(OpenVipCallback callback) {
        this.callback = callback;
        UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
        if (vipInfo != null && vipInfo.isNotExpiration()) {
            tvBtn.setText("查看会员");
            tvOpenVipHint.setText("会员到期时间" + vipInfo.getExpiration());
        } else {
            tvOpenVipHint.setText("折扣特权，内容限免等！");
            tvBtn.setText("开通会员");
        }
    }

    /**
     * Texts are set exactly as given, with no empty check, unlike the state-based init.
     */
    public void init(String hintContent, String btnContent, OpenVipCallback callback) {
        this.callback = callback;
        tvOpenVipHint.setText(hintContent);
        tvBtn.setText(btnContent);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Replaces the callback without touching the texts.
     */
    public void setCallback(OpenVipCallback callback) {
        this.callback = callback;
    }

    public interface OpenVipCallback {
        void onOpenVip();
    }
}
