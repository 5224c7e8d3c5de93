/*
 * Draws three dots whose radii pulse in turn, driven by one repeating ValueAnimator. show makes
 * the view visible and starts the animator. hide and detaching from the window cancel it and drop
 * it, so a later show builds a fresh animator. Each frame stores the animated fraction in phase
 * and invalidates, and onDraw turns phase into one radius per dot.
 */
package com.zennotro.doctor.widget.load;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画: three dots that pulse one after another while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOT_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Fraction from 0 to 1 of the current 900 ms cycle.
     */
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#2B7CFF"));
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    private void startAnimation() {
        // Repeated show calls keep the running animator instead of stacking a second one.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the animator from invalidating a view that is no longer attached.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 60 x 20 dp unless the spec imposes one; at density 2 that is 120 x
        // 40 px.
        int width = resolveSize((int) (60 * density), widthMeasureSpec);
        int height = resolveSize((int) (20 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is capped by half the height and by a ninth of the width, so three dots
        // spaced three radii apart fit. At 120 x 40 px: min(20, 13.3) = 13.3, gap 40, startX 60 -
        // 40 = 20, and the dots sit at x 20, 60 and 100.
        float maxRadius = Math.min(getHeight() / 2f, getWidth() / (DOT_COUNT * 3f));
        float gap = maxRadius * 3;
        float startX = getWidth() / 2f - gap;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot lags the previous by a third of the cycle.
            float t = (phase + 1f - i / (float) DOT_COUNT) % 1f;
            // scale is 0.4 at t = 0 and 1.0 at t = 0.5. With phase 0.2, dot 1 gets t = 0.867,
            // sin(0.867π) ≈ 0.41, and scale ≈ 0.64.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            canvas.drawCircle(startX + gap * i, cy, maxRadius * scale, paint);
        }
    }
}
