/*
 * Message entry on the home screen showing an unread-count badge. A click passes a fast-click
 * filter, then either asks for login by posting a "login" EventCenter on the default EventBus, or
 * records a click_message analytics event and opens MessageActivity. The badge is driven by
 * setNewCount, called directly or through init, which reads the count saved under message_count.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.mine.MessageActivity;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.HawkUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeNewsView extends LinearLayout {

    private TextView tvNewsCount;

    public HomeNewsView(Context context) {
        super(context);
        initView();
    }

    public HomeNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_news, this, true);
        RelativeLayout rlNews = view.findViewById(R.id.rl_news);
        tvNewsCount = view.findViewById(R.id.tv_news_count);
        rlNews.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // A logged-out user gets the login event instead of the message screen, and nothing
            // else happens on that click.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            MobclickAgent.onEvent(getContext(), "click_message");
            // The context must be an Activity, or this cast throws.
            MessageActivity.startActivity((Activity) getContext());
        });
    }

    /**
     * Uses the stored count, falling back to 0, which hides the badge.
     */
    public void init() {
        init(HawkUtil.getInt("message_count", 0));
    }

    /**
     * A null count throws NullPointerException when it is unboxed for setNewCount.
     */
    public void init(Integer count) {
        setNewCount(count);
    }

    public void setNewCount(int count) {
        // Hides the badge for zero or when logged out. Negative counts are still shown.
        if (count == 0 || LoginHelper.isNotLogin()) {
            tvNewsCount.setVisibility(GONE);
            return;
        }
        // Caps the display at two digits, so 150 shows as 99.
        if (count >= 100) {
            count = 99;
        }
        tvNewsCount.setVisibility(VISIBLE);
        tvNewsCount.setText(count + "");
    }
}
