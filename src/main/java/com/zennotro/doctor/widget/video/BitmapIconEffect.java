package com.zennotro.doctor.widget.video;

import android.graphics.Bitmap;

/**
 * 水印效果: the bitmap laid over the video by GSYVideoGLViewCustomRender, with its size and alpha.
 */
public class BitmapIconEffect {

    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final float alpha;

    public BitmapIconEffect(Bitmap bitmap, int width, int height, float alpha) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.alpha = alpha;
    }
}
