/*
 * Runs rotation animations on a view with ObjectAnimator on the rotation property. Every method
 * returns at once for a null view. Three methods start from a fixed angle, while rotationByAngle
 * starts from the view's current angle. Only rotation2 repeats and follows the view's attach
 * state.
 */
package com.zennotro.doctor.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转动画
 */
public class AnimationUtil {

    /**
     * 转入 90 度（如弹窗打开后的关闭按钮）
     */
    public static void rotation(View view) {
        if (view == null) {
            return;
        }
        // The animation starts from 0 whatever the current angle, so a view already at 90 snaps
        // back to 0 and turns again.
        ObjectAnimator.ofFloat(view, "rotation", 0f, 90f).setDuration(300).start();
    }

    /**
     * 持续匀速旋转（加载中）
     */
    public static void rotation2(View view) {
        if (view == null) {
            return;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Infinite repetition with a linear interpolator gives a steady turn of one revolution per
        // second, with no slowdown where the loop restarts.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On reattach the animation restarts unless it is still running, and detaching
                // cancels it, so it does not keep running for a view that is off screen.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
        // The animation also starts right away, because a view that is already attached will not
        // receive an attach callback.
        animator.start();
    }

    /**
     * 转一整圈
     */
    public static void rotation360(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(500).start();
    }

    /**
     * 从当前角度再转 180 度（箭头展开/收起）
     */
    public static void rotationByAngle(View view) {
        if (view == null) {
            return;
        }
        float from = view.getRotation();
        // Adds 180 to the current angle: from 0 it goes to 180, and a second call goes from 180 to
        // 360, so an arrow flips back and forth. If called mid-animation, it starts from the angle
        // reached so far.
        ObjectAnimator.ofFloat(view, "rotation", from, from + 180f).setDuration(300).start();
    }
}
