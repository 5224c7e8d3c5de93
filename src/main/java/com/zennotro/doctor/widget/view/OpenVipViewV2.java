/*
 * Same banner logic as OpenVipView, but inflated from view_open_vip_v2 and with its own nested
 * OpenVipCallback. An OpenVipView.OpenVipCallback is a different type and does not fit here. A tap
 * inside rl_open_vip is filtered by FastClickUtil and then forwarded to the stored callback, if
 * one is present. The texts come either from the current membership state or from the caller.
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

public class OpenVipViewV2 extends LinearLayout {

    private TextView tvOpenVipHint, tvBtn;
    private OpenVipCallback callback;

    public OpenVipViewV2(Context context) {
        super(context);
        initView();
    }

    public OpenVipViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OpenVipViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_open_vip_v2, this, true);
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
     * Reads membership only at call time, so the texts do not follow a later membership change
     * unless init runs again.
     */
    public void init(OpenVipCallback callback) {
        this.callback = callback;
        UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
        // Null and expired memberships both fall to the offer texts. Only an unexpired one shows
        // the expiration date and the view-membership label.
        if (vipInfo != null && vipInfo.isNotExpiration()) {
            tvBtn.setText("查看会员");
            tvOpenVipHint.setText("会员到期时间" + vipInfo.getExpiration());
        } else {
            tvOpenVipHint.setText("折扣特权，内容限免等！");
            tvBtn.setText("开通会员");
        }
    }

    /**
     * Caller-supplied texts replace whatever the state-based init showed, and the callback is
     * replaced too.
     */
    public void init(String hintContent, String btnContent, OpenVipCallback callback) {
        this.callback = callback;
        tvOpenVipHint.setText(hintContent);
        tvBtn.setText(btnContent);
    }

    /**
     * show and hide only change visibility. The texts and the callback stay as they are.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setCallback(OpenVipCallback callback) {
        this.callback = callback;
    }

    public interface OpenVipCallback {
        void onOpenVip();
    }
}
