/*
 * Login prompt whose tap posts a "login" EventCenter on the default EventBus for whichever
 * subscriber handles login. show and hide only toggle this view's visibility.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.util.FastClickUtil;

import org.greenrobot.eventbus.EventBus;

public class Jump2LoginView extends LinearLayout {

    public Jump2LoginView(Context context) {
        super(context);
        initView();
    }

    public Jump2LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Jump2LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_jump_2_login, this, true);
        RelativeLayout rlJump2Login = view.findViewById(R.id.rl_jump2login);
        rlJump2Login.setOnClickListener(v -> {
            // Taps that FastClickUtil treats as too quick are dropped, so repeated taps do not
            // post several login events.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            EventBus.getDefault().post(new EventCenter<>("login"));
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the prompt gives its space back to the surrounding
     * layout.
     */
    public void hide() {
        setVisibility(GONE);
    }

}
