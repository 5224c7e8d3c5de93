/*
 * A tip banner that slides in from the top, fills in its text after a delay and offers a close
 * icon only after a longer delay. init schedules both steps on Handlers, so each call queues its
 * own pair of delayed actions. The close icon hides only the inner banner, while show and hide
 * toggle the whole view.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

public class TrainTipView extends RelativeLayout {

    private TextView tvTip;
    private ImageView ivCloseTip;

    private RelativeLayout rlAiTip;

    public TrainTipView(Context context) {
        super(context);
        initView();
    }

    public TrainTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_ai_train_tip, this, true);

        rlAiTip = view.findViewById(R.id.rl_ai_tip);

        tvTip = view.findViewById(R.id.tv_tip);
        ivCloseTip = view.findViewById(R.id.iv_close_tip);
    }

    /**
     * Delegates with an empty extra.
     */
    public void init(Context context, String tip) {
        init(context, tip, "");
    }

    public void init(Context context, String tip, String extra) {
        //显示提示
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        rlAiTip.startAnimation(animation);
        rlAiTip.setVisibility(VISIBLE);

        // A Handler made with no arguments binds to the calling thread's Looper, so init must run
        // on a thread that has one, such as the UI thread; the text appears 1200 ms after the
        // banner starts sliding in.
        new Handler().postDelayed(() -> {
            // Selecting the TextView is what lets a marquee-ellipsized text scroll, if the layout
            // sets that mode.
            tvTip.setSelected(true);
            tvTip.setText(tip);
        }, 1200);

        // 30*1000 ms is 30 seconds before the close icon appears and its listener is set; hiding
        // rlAiTip leaves this outer view visible.
        new Handler().postDelayed(() -> {
            ivCloseTip.setVisibility(VISIBLE);
            ivCloseTip.setOnClickListener(v -> {
                rlAiTip.setVisibility(View.GONE);
            });
        }, 30*1000);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
