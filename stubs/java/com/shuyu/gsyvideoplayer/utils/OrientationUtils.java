// Stand-in for the GSYVideoPlayer library (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Turns the activity between portrait and landscape for a player. No sensor listener here:
 * only clicks (resolveByClick) and backToProtVideo turn the screen.
 */
public class OrientationUtils {
    private Activity activity;
    private final GSYVideoView videoPlayer;
    private boolean enable = true;
    /** 0 portrait, 1 landscape */
    private int isLand = 0;

    public OrientationUtils(Activity activity, GSYVideoView videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIsLand() {
        return isLand;
    }

    /**
     * Click on the fullscreen button: switches portrait and landscape.
     */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    /**
     * Back to portrait; returns the delay before the player may leave fullscreen (none here).
     */
    public int backToProtVideo() {
        if (isLand > 0) {
            isLand = 0;
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        return 0;
    }

    public void releaseListener() {
        activity = null;
    }
}
