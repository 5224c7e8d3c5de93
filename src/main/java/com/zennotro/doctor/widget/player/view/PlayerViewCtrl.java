/*
 * Shows or hides a view with a 500 ms fade, through one instance created on first use. The two
 * static animations are shared by every view passed in.
 */
package com.zennotro.doctor.widget.player.view;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 操作View显示和隐藏
 */
public class PlayerViewCtrl {
    private static PlayerViewCtrl instance;
    private static AlphaAnimation alphaVsbAnimation;
    private static AlphaAnimation alphaGoneAnimation;

    public static PlayerViewCtrl getViewCtrl() {
        // There is no synchronization. The first call creates the instance and both animations
        // together, so show and hide always find them.
        if (instance == null) {
            instance = new PlayerViewCtrl();
            //渐显渐现动画
            alphaVsbAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaVsbAnimation.setDuration(500);
            alphaGoneAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaGoneAnimation.setDuration(500);
        }
        return instance;
    }


    public void show(View view) {
        // isShown also checks ancestors and attachment to a window. A view that is VISIBLE under a
        // hidden parent counts as not shown, so it is set visible and faded in again.
        if (view != null && !view.isShown()) {
            view.setVisibility(View.VISIBLE);
            if (alphaVsbAnimation != null) {
                view.startAnimation(alphaVsbAnimation);
            }
        }
    }

    public void hide(View view) {
        if (view != null && view.isShown()) {
            view.setVisibility(View.GONE);
            if (alphaGoneAnimation != null) {
                view.startAnimation(alphaGoneAnimation);
            }
        }
    }
}
