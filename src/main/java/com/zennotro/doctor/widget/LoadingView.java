/*
 * A FrameLayout cover built in code: a dark translucent background with a 200dp horizontal
 * progress bar and a '加载中 N%' label centred on it. Callers feed values to setProgress, which
 * clamps them, updates both views and hides the cover on reaching 100; hide() takes it away at
 * once. Nothing here makes the cover visible again once it is gone.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度: a full-screen cover with a progress bar and its percentage, shown while the 3D scene
 * loads. setProgress(100) or hide() takes it away.
 */
public class LoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView tvProgress;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(0xCC000000);
        // A clickable view consumes the touches it receives, so taps do not reach the content
        // under the cover while it shows.
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets the clamped value act directly as the percentage.
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

        tvProgress = new TextView(getContext());
        tvProgress.setTextColor(Color.WHITE);
        tvProgress.setTextSize(14);
        tvProgress.setGravity(Gravity.CENTER);
        tvProgress.setText("加载中 0%");
        layout.addView(tvProgress);

        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Clamped to 0..100; 100 hides the view.
     */
    public void setProgress(int progress) {
        // Example: 130 becomes 100 and hides the view, -5 becomes 0, and 42 shows '加载中 42%'.
        int result = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(result);
        tvProgress.setText("加载中 " + result + "%");
        if (result == 100) {
            hide();
        }
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the cover also stops taking up space and receiving
        // touches.
        setVisibility(GONE);
    }
}
