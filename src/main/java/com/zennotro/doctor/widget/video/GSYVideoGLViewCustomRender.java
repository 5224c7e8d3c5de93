package com.zennotro.doctor.widget.video;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;

/**
 * GL renderer that lays a bitmap effect (the watermark) over the video frames.
 */
public class GSYVideoGLViewCustomRender extends GSYVideoGLViewBaseRender {

    private BitmapIconEffect bitmapEffect;

    public void setBitmapEffect(BitmapIconEffect bitmapEffect) {
        this.bitmapEffect = bitmapEffect;
    }
}
